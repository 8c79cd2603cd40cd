/*
 * Closes the exit dialog by clearing the shared flag that shows it.
 */
package com.rennerel.transcribe.ui.screens.meeting

import androidx.compose.runtime.MutableState

internal class DismissDialog(
    private val isDialogShow: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        isDialogShow.value = false
    }
}
