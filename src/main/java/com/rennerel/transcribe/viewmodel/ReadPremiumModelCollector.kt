/*
 * Given to a flow's collect, it keeps DataStoreViewModel's _premiumModel equal to the latest
 * String read.
 */
package com.rennerel.transcribe.viewmodel

import kotlinx.coroutines.flow.FlowCollector

/**
 * Each emitted model string replaces the stored one without any checks.
 */
class ReadPremiumModelCollector(private val viewModel: DataStoreViewModel) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        viewModel._premiumModel.value = value

    }

}
