/*
 * Exposes the pro flag as a Boolean flow over the preferences source.
 */
package com.rennerel.transcribe.viewmodel

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ReadIsProUserFlow (
    private val sourceFlow: Flow<Preferences>
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each collection subscribes to the source anew and ends or fails exactly when the source
        // does.
        sourceFlow.collect(
            collector = ReadIsProUserCollector(
                collector = collector
            )
        )
    }
}
