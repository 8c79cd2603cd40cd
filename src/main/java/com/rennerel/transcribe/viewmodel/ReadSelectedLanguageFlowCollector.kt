/*
 * Emits SELECTED_LANGUAGE from each snapshot, or "EN" when unset, so collectors never receive null
 * before a language is saved.
 */
package com.rennerel.transcribe.viewmodel

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class ReadSelectedLanguageFlowCollector(private val downstream: FlowCollector<String>) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        downstream.emit(value[DataStorePreferenceHelper.SELECTED_LANGUAGE] ?: "EN")
    }
}
