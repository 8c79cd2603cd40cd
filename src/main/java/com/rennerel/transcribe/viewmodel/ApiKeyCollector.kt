/*
 * Forwards each String emitted by a flow into the view model's _apiKey value.
 */
package com.rennerel.transcribe.viewmodel

import kotlinx.coroutines.flow.FlowCollector

class ApiKeyCollector(private val viewModel: DataStoreViewModel) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        viewModel._apiKey.value = value
    }
}
