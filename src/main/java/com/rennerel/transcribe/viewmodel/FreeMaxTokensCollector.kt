/*
 * Assigns each Int emitted by a collected flow to the view model's _freeMaxTokens.
 */
package com.rennerel.transcribe.viewmodel

import kotlinx.coroutines.flow.FlowCollector

class FreeMaxTokensCollector(private val viewModel: DataStoreViewModel) :
    FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        viewModel._freeMaxTokens.value = value
    }
}
