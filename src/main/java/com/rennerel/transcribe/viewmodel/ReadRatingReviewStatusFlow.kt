/*
 * Turns each Preferences snapshot from the upstream flow into the rating flag, wrapping every
 * collector in ReadRatingReviewStatusFlowCollector per collection.
 */
package com.rennerel.transcribe.viewmodel

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ReadRatingReviewStatusFlow(private val upstream: Flow<Preferences>) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(ReadRatingReviewStatusFlowCollector(collector))
    }
}
