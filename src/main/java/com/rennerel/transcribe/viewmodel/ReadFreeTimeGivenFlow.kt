package com.rennerel.transcribe.viewmodel

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Cold flow mapping stored preferences to a Boolean; each collect starts a fresh collection of the
 * source, and nothing is cached.
 */
class ReadFreeTimeGivenFlow (
    private val sourceFlow: Flow<Preferences>
) : Flow<Boolean> {

    /**
     * Every preferences emission is forwarded through FreeTimeGivenFlowCollector, so completion
     * and errors follow the source.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        sourceFlow.collect(
            collector = FreeTimeGivenFlowCollector(
                collector = collector
            )
        )
    }
}
