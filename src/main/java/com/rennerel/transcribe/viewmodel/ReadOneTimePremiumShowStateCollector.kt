/*
 * Given to a flow's collect, it mirrors each Boolean read into DataStoreViewModel's state for as
 * long as the collection runs.
 */
package com.rennerel.transcribe.viewmodel

import kotlinx.coroutines.flow.FlowCollector

/**
 * Each emitted flag replaces _appOpenPremiumShow, despite the different class name.
 */
class ReadOneTimePremiumShowStateCollector(private val viewModel: DataStoreViewModel) : FlowCollector<Boolean>{
    override suspend fun emit(value: Boolean) {
        viewModel._appOpenPremiumShow.value = value
    }

}
