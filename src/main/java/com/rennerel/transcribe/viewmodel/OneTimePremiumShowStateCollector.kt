/*
 * Reads APP_OPEN_PREMIUM_SHOW from every Preferences snapshot and emits it, substituting false
 * when unset, so downstream never receives null.
 */
package com.rennerel.transcribe.viewmodel

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class OneTimePremiumShowStateCollector(
    private val unsafeFlow: FlowCollector<Boolean>
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        unsafeFlow.emit(value[DataStorePreferenceHelper.APP_OPEN_PREMIUM_SHOW] ?: false)

    }

}
