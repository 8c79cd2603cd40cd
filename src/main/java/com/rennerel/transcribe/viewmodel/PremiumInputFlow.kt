/*
 * Collecting this Flow<Int> collects the Preferences flow, with a new PremiumInputCollector
 * converting each snapshot before the caller sees it.
 */
package com.rennerel.transcribe.viewmodel

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PremiumInputFlow(
    private val unsafeTransformInlined: Flow<Preferences>
) : Flow<Int> {

    override suspend fun collect(collector: FlowCollector<Int>) {
        unsafeTransformInlined.collect(PremiumInputCollector(collector))
    }

}
