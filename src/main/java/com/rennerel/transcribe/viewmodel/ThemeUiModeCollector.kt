/*
 * Receives each preferences snapshot and forwards its THEME_UI_MODE value downstream, one emission
 * per snapshot.
 */
package com.rennerel.transcribe.viewmodel

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

public class ThemeUiModeCollector<T>(private val collector: FlowCollector<Int?>) :
    FlowCollector<Preferences> {
    public override suspend fun emit(`value`: Preferences) {
        val pref = value
        val prefName = pref[DataStorePreferenceHelper.THEME_UI_MODE]
        // Null passes through when the key is unset; no default is applied here.
        collector.emit(prefName)
    }
}
