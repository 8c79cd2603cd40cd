/*
 * Emits the stored free model name from each preferences snapshot, or an empty string when the key
 * is unset.
 */
package com.rennerel.transcribe.viewmodel

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class FreeModelFlowCollector(private val collector: FlowCollector<String>) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val freeModel = value[DataStorePreferenceHelper.FREE_MODEL] ?: ""
        collector.emit(freeModel)
    }
}
