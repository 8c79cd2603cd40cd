/*
 * Assigns each Int emitted by a flow to the view model's _freeInput.
 */
package com.rennerel.transcribe.viewmodel

import kotlinx.coroutines.flow.FlowCollector

class FreeInputCollector(private val viewModel: DataStoreViewModel) : FlowCollector<Int> {
override suspend fun emit(value: Int) {
    viewModel._freeInput.value = value
}
}
