/*
 * Given to a flow's collect, it keeps DataStoreViewModel's rating flag equal to the latest Boolean
 * read.
 */
package com.rennerel.transcribe.viewmodel

import kotlinx.coroutines.flow.FlowCollector

/**
 * Each emitted flag replaces _isRatingDone, so it can also become false.
 */
class ReadRatingReviewStatusCollector(private val viewModel: DataStoreViewModel) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        viewModel._isRatingDone.value = value
    }

}
