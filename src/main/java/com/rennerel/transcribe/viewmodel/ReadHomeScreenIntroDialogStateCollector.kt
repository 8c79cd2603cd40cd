/*
 * Turns each preferences snapshot into the intro-dialog flag and passes it to the wrapped
 * collector.
 */
package com.rennerel.transcribe.viewmodel

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class ReadHomeScreenIntroDialogStateCollector (
    private val collector: FlowCollector<Boolean>
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // A missing key yields true, the same result as a stored true.
        val dataValue = value[DataStorePreferenceHelper.HOME_SCREEN_INTRO_DIALOG_SHOWN] ?: true
        collector.emit(dataValue)
    }

}
