package com.rennerel.transcribe.viewmodel

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Like EditSuccessCountFlow, a missing export count defaults to 1; emits on every upstream
 * snapshot.
 */
class ExportCountFlow(private val upstream: Flow<Preferences>) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect { value ->
            // Emit the export success count, or 1 when none is stored
            collector.emit(value[DataStorePreferenceHelper.EXPORT_SUCCESS_COUNT] ?: 1)
        }
    }

}
