/*
 * Stores each Boolean emitted by a collected flow in the view model's _isProPurchasedDeleted
 * value.
 */
package com.rennerel.transcribe.viewmodel

import kotlinx.coroutines.flow.FlowCollector

class IsProDeletedUserCollector(private val viewModel: DataStoreViewModel) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {

        viewModel._isProPurchasedDeleted.value = value

    }

}
