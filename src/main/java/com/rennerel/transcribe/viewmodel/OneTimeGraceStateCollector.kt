/*
 * Maps each Preferences snapshot to its ONE_TIME_GRACE integer, sending 0 when the key is absent,
 * and passes it downstream.
 */
package com.rennerel.transcribe.viewmodel

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class OneTimeGraceStateCollector(
    private val unsafeFlow: FlowCollector<Int>
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        unsafeFlow.emit(value[DataStorePreferenceHelper.ONE_TIME_GRACE] ?: 0)
    }

}
