/*
 * Copies every String emitted by the collected flow, unchanged, into DataStoreViewModel's
 * _readTimeLimitMonthly holder.
 */
package com.rennerel.transcribe.viewmodel

import kotlinx.coroutines.flow.FlowCollector

class ReadTimeLimitMonthlyCollector(private val dataStoreViewModel: DataStoreViewModel):FlowCollector<String> {
    override suspend fun emit(value: String) {
        dataStoreViewModel._readTimeLimitMonthly.value = value
    }
}
