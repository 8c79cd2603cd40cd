/*
 * Closes the item options by setting the shared visibility flag to false.
 */
package com.rennerel.transcribe.ui.screens

import androidx.compose.runtime.MutableState

/** Hides the item options. */
private class DismissItemOptionAction(
    private val itemOption: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        itemOption.value = false
    }
}
