/*
 * Zero-argument handler that sets the captured delete-dialog state to false and does nothing else.
 */
package com.rennerel.transcribe.ui.screens

import androidx.compose.runtime.MutableState

import kotlin.jvm.internal.Lambda

private class AudioListResetDeleteDialog(
    private val isDeleteDialogShow: MutableState<Boolean>
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        isDeleteDialogShow.value = false
    }
}
