/*
 * Given to a flow's collect, it writes every Int read into DataStoreViewModel's _isGraceGiven
 * while the collection runs.
 */
package com.rennerel.transcribe.viewmodel

import kotlinx.coroutines.flow.FlowCollector

/**
 * Holds an Int rather than a Boolean; each emission replaces it.
 */
class ReadOneTimeGraceStateCollector(private val viewModel: DataStoreViewModel) : FlowCollector<Int>{
    override suspend fun emit(value: Int) {
        viewModel._isGraceGiven.value = value
    }

}
