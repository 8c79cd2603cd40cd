package com.rennerel.transcribe.viewmodel

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each Preferences snapshot to one String, so it emits again on every store change, even
 * unrelated keys.
 */
class ApiKeyFlow(private val upstream: Flow<Preferences>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect { value ->
            // Emit the stored ApiKey, or the default key when none is stored
            collector.emit(
                value[DataStorePreferenceHelper.Api_Key] ?: "YOUR_API_KEY"
            )
        }
    }

}
