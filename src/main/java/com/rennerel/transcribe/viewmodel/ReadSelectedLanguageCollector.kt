/*
 * Copies every String emitted by the collected flow, unchanged, into DataStoreViewModel's
 * _selectedLanguage holder.
 */
package com.rennerel.transcribe.viewmodel

import kotlinx.coroutines.flow.FlowCollector

class ReadSelectedLanguageCollector(private val dataStoreViewModel: DataStoreViewModel):FlowCollector<String> {
    override suspend fun emit(value: String) {
        dataStoreViewModel._selectedLanguage.value = value
    }
}
