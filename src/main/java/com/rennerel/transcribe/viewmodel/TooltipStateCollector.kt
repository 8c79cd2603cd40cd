/*
 * Turns each preferences snapshot into the TOOLTIP_SHOWN flag and emits it downstream, one Boolean
 * per snapshot.
 */
package com.rennerel.transcribe.viewmodel

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

public class TooltipStateCollector<T>(private val collector: FlowCollector<Boolean>) :
    FlowCollector<Preferences> {
    public override suspend fun emit(`value`: Preferences) {
        val pref = value
        // The lookup is a nullable Boolean; null means the key was never written.
        val prefName = pref[DataStorePreferenceHelper.TOOLTIP_SHOWN]
        // An unset flag counts as shown
        collector.emit(prefName ?: true)
    }
}
