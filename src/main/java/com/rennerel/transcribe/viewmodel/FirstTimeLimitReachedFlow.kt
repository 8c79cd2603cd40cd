/*
 * Adapts a preferences flow into a Boolean flow of the first-time-limit flag by passing each
 * snapshot to FirstTimeLimitReachedFlowCollector.
 */
package com.rennerel.transcribe.viewmodel

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FirstTimeLimitReachedFlow(private val flow: Flow<Preferences>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(FirstTimeLimitReachedFlowCollector(collector))
    }
}
