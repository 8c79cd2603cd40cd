/*
 * Passes the S1R4 value from each upstream Preferences snapshot downstream, falling back to false
 * when the key is not present.
 */
package com.rennerel.transcribe.viewmodel

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class ReadS1R4StatusFlowCollector(private val downstream: FlowCollector<Boolean>) : FlowCollector<Preferences> {
    
    override suspend fun emit(value: Preferences) {
        downstream.emit(value[DataStorePreferenceHelper.S1R4] ?: false)
    }
}
