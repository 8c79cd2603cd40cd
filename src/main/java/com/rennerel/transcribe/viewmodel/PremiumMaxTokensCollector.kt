/*
 * Forwards PREMIUM_MAX_TOKENS from each Preferences snapshot, using 0 when missing; repeated equal
 * values are passed on unfiltered.
 */
package com.rennerel.transcribe.viewmodel

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class PremiumMaxTokensCollector(
    private val unsafeFlow: FlowCollector<Int>
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        unsafeFlow.emit(value[DataStorePreferenceHelper.PREMIUM_MAX_TOKENS] ?: 0)

    }

}
