/*
 * Turns each preferences snapshot into the grace-export count for the wrapped collector.
 */
package com.rennerel.transcribe.viewmodel

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class ReadOneTimeGraceExportStateCollector (
    private val collector: FlowCollector<Int>
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // An absent key yields 0, and stored values pass through with no range check.
        val dataValue = value[DataStorePreferenceHelper.ONE_TIME_GRACE_EXPORT] ?: 0
        collector.emit(dataValue)
    }

}
