/*
 * Copies every Int emitted by the collected flow, unchanged, into DataStoreViewModel's
 * _sendMessageCount holder.
 */
package com.rennerel.transcribe.viewmodel

import kotlinx.coroutines.flow.FlowCollector

class ReadSendMessageCountCollector(private val dataStoreViewModel: DataStoreViewModel):FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        dataStoreViewModel._sendMessageCount.value = value
    }
}
