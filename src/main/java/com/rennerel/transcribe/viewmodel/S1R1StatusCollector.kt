/*
 * Assigns each Boolean emitted by a collected flow to the view model's _isS1R1active.
 */
package com.rennerel.transcribe.viewmodel

import kotlinx.coroutines.flow.FlowCollector

class S1R1StatusCollector(private val viewModel: DataStoreViewModel) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        viewModel._isS1R1active.value = value
    }
}
