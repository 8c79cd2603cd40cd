/*
 * Adapts a Preferences flow to Flow<String>; each collect call forwards every upstream snapshot
 * through a new PremiumModelCollector wrapping the caller's collector.
 */
package com.rennerel.transcribe.viewmodel

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PremiumModelFlow(
    private val unsafeTransformInlined: Flow<Preferences>
) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        unsafeTransformInlined.collect(PremiumModelCollector(collector))
    }

}
