/*
 * Emits SEND_MESSAGE_COUNT from each snapshot, falling back to 0 when the key is missing, so an
 * unwritten count reads as zero.
 */
package com.rennerel.transcribe.viewmodel

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class ReadSendMessageCountFlowCollector(private val downstream: FlowCollector<Int>) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        downstream.emit(value[DataStorePreferenceHelper.SEND_MESSAGE_COUNT] ?: 0)
    }
}
