/*
 * Wraps a preferences flow as a String flow of the free model name by handing each snapshot to
 * FreeModelFlowCollector.
 */
package com.rennerel.transcribe.viewmodel

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FreeModelFlow(private val flow: Flow<Preferences>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(FreeModelFlowCollector(collector))
    }
}
