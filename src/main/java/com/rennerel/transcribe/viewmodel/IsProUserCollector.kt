/*
 * Assigns each Boolean emitted by a collected flow to the view model's _isProPurchased.
 */
package com.rennerel.transcribe.viewmodel

import kotlinx.coroutines.flow.FlowCollector

class IsProUserCollector(private val viewModel: DataStoreViewModel) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        viewModel._isProPurchased.value = value
    }

}
