package com.rennerel.transcribe.viewmodel

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class ReadRatingReviewStatusFlowCollector(private val downstream: FlowCollector<Boolean>) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // Emits the rating-done flag, or false when the key has never been written.
        downstream.emit(value[DataStorePreferenceHelper.IS_RATING_DONE] ?: false)
    }
}
