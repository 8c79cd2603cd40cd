/*
 * Wraps a preferences flow as a Boolean flow of the free-time-given flag by handing each snapshot
 * to FreeTimeGivenFlowCollector.
 */
package com.rennerel.transcribe.viewmodel

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FreeTimeGivenFlow(private val flow: Flow<Preferences>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(FreeTimeGivenFlowCollector(collector))
    }
}
