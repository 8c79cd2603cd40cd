/*
 * Flips the shared item-options flag, showing hidden options and hiding shown ones.
 */
package com.rennerel.transcribe.ui.screens

import androidx.compose.runtime.MutableState

/** Toggles the item options. */
private class ToggleItemOptionAction(
    private val itemOption: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        itemOption.value = !itemOption.value
    }
}
