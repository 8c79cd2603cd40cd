/*
 * Reads the first-time-limit flag from each preferences snapshot and emits it downstream.
 */
package com.rennerel.transcribe.viewmodel

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class FirstTimeLimitReachedFlowCollector(private val collector: FlowCollector<Boolean>) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key counts as true, so the flag reads as reached until a false value is
        // stored.
        val firstTimeReached =
            value[DataStorePreferenceHelper.FIRST_TIME_LIMIT_REACHED] ?: true
        collector.emit(firstTimeReached)
    }
}
