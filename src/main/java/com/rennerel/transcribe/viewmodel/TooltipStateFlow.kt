/*
 * Boolean flow of the tooltip flag: collecting it pipes upstream preferences through
 * TooltipStateCollector, so a missing flag is emitted as true.
 */
package com.rennerel.transcribe.viewmodel

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TooltipStateFlow(
    private val upstream: Flow<Preferences>,
) : Flow<Boolean> {
    public override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(
            TooltipStateCollector<Boolean>(collector),
        )
    }
}
