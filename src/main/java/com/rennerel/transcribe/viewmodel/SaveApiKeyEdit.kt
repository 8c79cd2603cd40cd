/*
 * Suspend edit block that stores the captured key string in the mutable preferences it is handed.
 */
package com.rennerel.transcribe.viewmodel

import androidx.datastore.preferences.core.MutablePreferences

internal class SaveApiKeyEdit(
    private val apikey: String,
) : suspend (MutablePreferences) -> Unit {
    public override suspend fun invoke(prefs: MutablePreferences) {
        // Replaces any value already held under Api_Key.
        prefs[DataStorePreferenceHelper.Api_Key] = apikey
    }
}
