/*
 * Given to a flow's collect, it keeps DataStoreViewModel's _premiumInput equal to the latest Int
 * read.
 */
package com.rennerel.transcribe.viewmodel

import kotlinx.coroutines.flow.FlowCollector

/**
 * Each emitted value replaces the stored premium input value unchanged.
 */
class ReadPremiumInputCollector(private val viewModel: DataStoreViewModel) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        viewModel._premiumInput.value = value
    }

}
