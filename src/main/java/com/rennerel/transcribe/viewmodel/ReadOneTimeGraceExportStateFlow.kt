/*
 * Exposes the grace-export count as an Int flow over the preferences source.
 */
package com.rennerel.transcribe.viewmodel

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ReadOneTimeGraceExportStateFlow (
    private val sourceFlow: Flow<Preferences>
) : Flow<Int> {

    override suspend fun collect(collector: FlowCollector<Int>) {
        // Each collection subscribes to the source anew and ends or fails exactly when the source
        // does.
        sourceFlow.collect(
            collector = ReadOneTimeGraceExportStateCollector(
                collector = collector
            )
        )
    }
}
