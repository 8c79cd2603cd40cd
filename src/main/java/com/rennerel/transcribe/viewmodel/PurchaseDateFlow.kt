package com.rennerel.transcribe.viewmodel

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import java.util.Date

/**
 * When no date is stored, each emission builds a fresh Date, so the fallback changes between
 * emissions and is never persisted.
 */
class PurchaseDateFlow(private val upstream: Flow<Preferences>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect { value ->
            // Emit the purchase date, or the current date when none is stored
            collector.emit(value[DataStorePreferenceHelper.PURCHASED_DATE] ?: Date().toString())
        }
    }

}
