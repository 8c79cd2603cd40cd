/*
 * Presents a Preferences flow as a Flow<Int>: each collect call collects upstream once, wrapping
 * the caller's collector in a new OneTimeGraceStateCollector.
 */
package com.rennerel.transcribe.viewmodel

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class OneTimeGraceStateFlow(
    private val unsafeTransformInlined: Flow<Preferences>
) : Flow<Int> {

    override suspend fun collect(collector: FlowCollector<Int>) {
        unsafeTransformInlined.collect(OneTimeGraceStateCollector(collector))
    }

}
