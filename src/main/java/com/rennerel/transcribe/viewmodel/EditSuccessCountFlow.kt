package com.rennerel.transcribe.viewmodel

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A missing count reads as 1, not 0, so callers never see zero before the first write.
 */
class EditSuccessCountFlow(private val upstream: Flow<Preferences>) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect { value ->
            // Emit the edit success count, or 1 when none is stored
            collector.emit(value[DataStorePreferenceHelper.EDIT_SUCCESS_COUNT] ?: 1)
        }
    }

}
