/*
 * Copies every Boolean emitted by the collected flow, unchanged, into DataStoreViewModel's
 * _isS1R4active holder.
 */
package com.rennerel.transcribe.viewmodel

import kotlinx.coroutines.flow.FlowCollector

class ReadS1R4StatusCollector(private val dataStoreViewModel: DataStoreViewModel):FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        dataStoreViewModel._isS1R4active.value = value
    }
}
