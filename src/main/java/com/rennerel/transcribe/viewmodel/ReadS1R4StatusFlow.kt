/*
 * Exposes the S1R4 preference as a Boolean flow, subscribing upstream through a fresh
 * ReadS1R4StatusFlowCollector on every collect call.
 */
package com.rennerel.transcribe.viewmodel

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ReadS1R4StatusFlow(private val upstream: Flow<Preferences>) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(ReadS1R4StatusFlowCollector(collector))
    }
}
