/*
 * Emits the stored free-input value from every preferences snapshot and uses 0 when the key has
 * never been written.
 */
package com.rennerel.transcribe.viewmodel

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class FreeInputFlowCollector(private val collector: FlowCollector<Int>) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val freeInput = value[DataStorePreferenceHelper.FREE_INPUT] ?: 0
        collector.emit(freeInput)
    }
}
