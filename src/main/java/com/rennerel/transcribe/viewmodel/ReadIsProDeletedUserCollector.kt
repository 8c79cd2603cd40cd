/*
 * Turns each preferences snapshot into the deleted-pro flag for the wrapped collector.
 */
package com.rennerel.transcribe.viewmodel

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class ReadIsProDeletedUserCollector (
    private val collector: FlowCollector<Boolean>
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // An absent key reads as false, the same result as a stored false.
        val dataValue = value[DataStorePreferenceHelper.IS_PRO_PURCHASED_DELETED] ?: false
        collector.emit(dataValue)
    }

}
