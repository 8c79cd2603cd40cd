/*
 * Copies every Boolean emitted by the collected flow, unchanged, into DataStoreViewModel's
 * _isTooltipShown holder.
 */
package com.rennerel.transcribe.viewmodel

import kotlinx.coroutines.flow.FlowCollector

class ReadTooltipStateCollector(private val dataStoreViewModel: DataStoreViewModel):FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        dataStoreViewModel._isTooltipShown.value = value
    }
}
