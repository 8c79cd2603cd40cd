/*
 * Invoking it hides the rename dialog by setting the shared visibility flag false.
 */
package com.rennerel.transcribe.ui.screens

import androidx.compose.runtime.MutableState

internal class CloseRenameDialogAction(
    private val isRenameDialogShow: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        isRenameDialogShow.value = false
    }
}
