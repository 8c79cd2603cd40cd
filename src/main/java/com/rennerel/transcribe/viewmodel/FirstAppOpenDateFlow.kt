/*
 * Turns a preferences flow into a flow of the first-app-open date text by forwarding each snapshot
 * through FirstAppOpenDateFlowCollector.
 */
package com.rennerel.transcribe.viewmodel

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FirstAppOpenDateFlow(private val flow: Flow<Preferences>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(FirstAppOpenDateFlowCollector(collector))
    }
}
