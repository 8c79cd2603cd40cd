package com.rennerel.transcribe.viewmodel

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits once per upstream snapshot; a missing count reads as 0, so the first open starts from
 * zero.
 */
class AppOpenCountFlow(private val upstream: Flow<Preferences>) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect { value ->
            // Emit the app open count, or 0 when none is stored
            collector.emit(value[DataStorePreferenceHelper.APP_OPEN_COUNT] ?: 0)
        }
    }

}
