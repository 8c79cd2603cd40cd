/*
 * Emits the stored free max-tokens value for every preferences snapshot, and an unset key yields 0
 * rather than null.
 */
package com.rennerel.transcribe.viewmodel

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class FreeMaxTokensFlowCollector(private val collector: FlowCollector<Int>) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val freeMaxTokens = value[DataStorePreferenceHelper.FREE_MAX_TOKENS] ?: 0
        collector.emit(freeMaxTokens)
    }
}
