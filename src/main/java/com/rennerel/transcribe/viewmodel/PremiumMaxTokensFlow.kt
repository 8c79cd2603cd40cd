/*
 * Adapts a Preferences flow to Flow<Int> of PREMIUM_MAX_TOKENS; every collect call creates its own
 * PremiumMaxTokensCollector around the caller's collector.
 */
package com.rennerel.transcribe.viewmodel

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PremiumMaxTokensFlow(
    private val unsafeTransformInlined: Flow<Preferences>
) : Flow<Int> {

    override suspend fun collect(collector: FlowCollector<Int>) {
        unsafeTransformInlined.collect(PremiumMaxTokensCollector(collector))
    }

}
