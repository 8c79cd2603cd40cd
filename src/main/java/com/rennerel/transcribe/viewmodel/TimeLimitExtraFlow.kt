/*
 * Flow of the extra time limit string: collecting it runs the upstream preferences through
 * TimeLimitExtraCollector, so an unset value arrives as "00".
 */
package com.rennerel.transcribe.viewmodel

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TimeLimitExtraFlow(
    private val upstream: Flow<Preferences>,
) : Flow<String> {
    public override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(
            TimeLimitExtraCollector<String>(collector),
        )
    }
}
