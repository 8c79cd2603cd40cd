/*
 * Exposes the intro-dialog flag as a Boolean flow by wrapping the preferences source.
 */
package com.rennerel.transcribe.viewmodel

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ReadHomeScreenIntroDialogStateFlow (
    private val sourceFlow: Flow<Preferences>
) : Flow<Boolean> {

    /**
     * Each collect call subscribes to the source again, and the source's completion and errors
     * reach the caller unchanged.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        sourceFlow.collect(
            collector = ReadHomeScreenIntroDialogStateCollector(
                collector = collector
            )
        )
    }
}
