/*
 * Stores each Boolean emitted by a collected flow in the view model's _firstTimeLimitReached
 * value.
 */
package com.rennerel.transcribe.viewmodel

import kotlinx.coroutines.flow.FlowCollector

class FirstTimeLimitReachedCollector(private val viewModel: DataStoreViewModel) :
    FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        viewModel._firstTimeLimitReached.value = value
    }
}
