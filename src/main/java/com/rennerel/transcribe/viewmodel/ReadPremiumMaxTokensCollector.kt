/*
 * Given to a flow's collect, it keeps DataStoreViewModel's _premiumMaxTokens equal to the latest
 * Int read.
 */
package com.rennerel.transcribe.viewmodel

import kotlinx.coroutines.flow.FlowCollector

/**
 * Each emitted value replaces the stored premium max tokens value unchanged.
 */
class ReadPremiumMaxTokensCollector(private val viewModel: DataStoreViewModel) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        viewModel._premiumMaxTokens.value = value
    }

}
