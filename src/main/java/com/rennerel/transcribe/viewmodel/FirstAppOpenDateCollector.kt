/*
 * Stores each String emitted by a collected flow in the view model's _firstAppOpenDate value.
 */
package com.rennerel.transcribe.viewmodel

import kotlinx.coroutines.flow.FlowCollector

class FirstAppOpenDateCollector(private val viewModel: DataStoreViewModel) :
    FlowCollector<String> {
    override suspend fun emit(value: String) {
        viewModel._firstAppOpenDate.value = value
    }
}
