/*
 * Maps the upstream Preferences flow to the stored send-message count, wrapping each collector in
 * ReadSendMessageCountFlowCollector once per collect call.
 */
package com.rennerel.transcribe.viewmodel

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ReadSendMessageCountFlow(private val upstream: Flow<Preferences>) : Flow<Int> {

    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(ReadSendMessageCountFlowCollector(collector))
    }
}
