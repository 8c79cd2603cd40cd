/*
 * Emits the PREMIUM_MODEL string from each Preferences snapshot, or an empty string when the key
 * is absent.
 */
package com.rennerel.transcribe.viewmodel

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class PremiumModelCollector(
    private val unsafeFlow: FlowCollector<String>
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        unsafeFlow.emit(value[DataStorePreferenceHelper.PREMIUM_MODEL] ?: "")

    }

}
