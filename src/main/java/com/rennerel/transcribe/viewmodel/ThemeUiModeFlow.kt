/*
 * Exposes the theme UI mode as a cold Flow<Int?>: collecting it collects the upstream preferences
 * through ThemeUiModeCollector, emitting once per snapshot.
 */
package com.rennerel.transcribe.viewmodel

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ThemeUiModeFlow(
    private val upstream: Flow<Preferences>,
) : Flow<Int?> {
    public override suspend fun collect(collector: FlowCollector<Int?>) {
        upstream.collect(
            ThemeUiModeCollector<Int?>(collector),
        )
    }
}
