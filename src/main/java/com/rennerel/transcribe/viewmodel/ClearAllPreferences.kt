/*
 * Empties the given mutable preferences, removing every stored key in place.
 */
package com.rennerel.transcribe.viewmodel

import androidx.datastore.preferences.core.MutablePreferences

suspend fun clearAllPreferences(preferences: MutablePreferences) {
    preferences.clear()
}
