/*
 * Maps each preferences snapshot to its TIME_LIMIT_EXTRA string and emits it to the wrapped
 * collector.
 */
package com.rennerel.transcribe.viewmodel

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

public class TimeLimitExtraCollector<T>(private val collector: FlowCollector<String>) :
    FlowCollector<Preferences> {
    public override suspend fun emit(`value`: Preferences) {
        val pref = value
        val mintime = pref[DataStorePreferenceHelper.TIME_LIMIT_EXTRA]
        // An unset key yields "00", so downstream never sees null.
        collector.emit(mintime ?: "00")
    }
}
