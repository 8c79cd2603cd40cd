/*
 * Forwards each String emitted by a flow into the view model's _readPlanPurchasedDate holder.
 */
package com.rennerel.transcribe.viewmodel

import kotlinx.coroutines.flow.FlowCollector

class DateOfPlanPurchasedCollector(private val viewModel: DataStoreViewModel) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        viewModel._readPlanPurchasedDate.value = value
    }
}
