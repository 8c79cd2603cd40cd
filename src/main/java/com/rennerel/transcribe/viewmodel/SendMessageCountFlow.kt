/*
 * Adapts a preferences flow into a flow of nullable Ints by collecting the upstream into
 * ReadSendMessageCountFlowCollector, which receives every Preferences snapshot.
 */
package com.rennerel.transcribe.viewmodel

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SendMessageCountFlow(
    private val upstream: Flow<Preferences>,
) : Flow<Int?> {
    public override suspend fun collect(collector: FlowCollector<Int?>) {
        // Upstream collection starts only when this flow is collected and suspends until the
        // upstream completes.
        upstream.collect(
            ReadSendMessageCountFlowCollector(collector),
        )
    }
}
