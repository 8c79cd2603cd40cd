/*
 * Cancels the exit dialog by clearing its flag, without touching the recorder or timer.
 */
package com.rennerel.transcribe.ui.screens.meeting

import androidx.compose.runtime.MutableState

internal class ExitDismiss(
    private val isDialogShow: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        isDialogShow.value = false
    }
}
