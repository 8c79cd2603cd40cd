/*
 * Emits the PREMIUM_INPUT integer from each Preferences snapshot, falling back to 0 when the key
 * has never been written.
 */
package com.rennerel.transcribe.viewmodel

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class PremiumInputCollector(
    private val unsafeFlow: FlowCollector<Int>
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        unsafeFlow.emit(value[DataStorePreferenceHelper.PREMIUM_INPUT] ?: 0)

    }

}
