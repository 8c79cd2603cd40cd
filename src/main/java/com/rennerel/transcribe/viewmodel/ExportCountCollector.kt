/*
 * Assigns each Int emitted by a collected flow to the view model's _exportCount value.
 */
package com.rennerel.transcribe.viewmodel

import kotlinx.coroutines.flow.FlowCollector

class ExportCountCollector(private val viewModel: DataStoreViewModel) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        viewModel._exportCount.value = value
    }

}
