/*
 * Collects an Int flow, assigning each emitted count to the view model's _appOpenCount.
 */
package com.rennerel.transcribe.viewmodel

import kotlinx.coroutines.flow.FlowCollector

class AppOpenCountCollector(private val viewModel: DataStoreViewModel) :
    FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        viewModel._appOpenCount.value = value
    }

}
