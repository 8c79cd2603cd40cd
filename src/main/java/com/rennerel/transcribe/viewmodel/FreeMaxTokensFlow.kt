/*
 * Wraps a preferences flow as an Int flow of the free max-tokens setting by handing each snapshot
 * to FreeMaxTokensFlowCollector.
 */
package com.rennerel.transcribe.viewmodel

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FreeMaxTokensFlow(private val flow: Flow<Preferences>) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        flow.collect(FreeMaxTokensFlowCollector(collector))
    }
}
