/*
 * Emits the first-open date string stored in each preferences snapshot downstream.
 */
package com.rennerel.transcribe.viewmodel

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import java.util.Date

class FirstAppOpenDateFlowCollector(private val collector: FlowCollector<String>) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // If no date is stored, this uses the current time's Date.toString text, so the value
        // changes on every snapshot until a date is saved.
        val firstAppOpen =
            value[DataStorePreferenceHelper.FIRST_APP_OPEN_DATE] ?: Date().toString()
        collector.emit(firstAppOpen)
    }
}
