/*
 * Turns a Preferences flow into a Boolean flow; each collect call routes every upstream snapshot
 * through a new OneTimePremiumShowStateCollector built around the caller's collector.
 */
package com.rennerel.transcribe.viewmodel

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class OneTimePremiumShowStateFlow(
    private val unsafeTransformInlined: Flow<Preferences>
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        unsafeTransformInlined.collect(OneTimePremiumShowStateCollector(collector))
    }

}
