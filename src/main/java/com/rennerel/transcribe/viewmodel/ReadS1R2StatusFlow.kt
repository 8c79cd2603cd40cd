/*
 * Exposes the S1R2 preference as a Boolean flow by routing each upstream collection through a new
 * ReadS1R2StatusFlowCollector instance.
 */
package com.rennerel.transcribe.viewmodel

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ReadS1R2StatusFlow(private val upstream: Flow<Preferences>) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(ReadS1R2StatusFlowCollector(collector))
    }
}
