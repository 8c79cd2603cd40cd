/*
 * Emits IS_RATING_DONE from each Preferences snapshot, defaulting to false; each emit suspends
 * until the downstream collector has handled the value.
 */
package com.rennerel.transcribe.viewmodel

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class RatingReviewStatusCollector(
    private val unsafeFlow: FlowCollector<Boolean>
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        unsafeFlow.emit(
            value[DataStorePreferenceHelper.IS_RATING_DONE] ?: false
        )

    }

}
