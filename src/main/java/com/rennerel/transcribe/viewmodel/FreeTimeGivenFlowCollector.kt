/*
 * Emits the free-time-given flag from each preferences snapshot, and an unset key reads as false,
 * unlike the first-time-limit flag, which defaults to true.
 */
package com.rennerel.transcribe.viewmodel

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class FreeTimeGivenFlowCollector(private val collector: FlowCollector<Boolean>) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val freeTimeGiven =
            value[DataStorePreferenceHelper.IS_FREE_TIME_GIVEN] ?: false
        collector.emit(freeTimeGiven)
    }
}
