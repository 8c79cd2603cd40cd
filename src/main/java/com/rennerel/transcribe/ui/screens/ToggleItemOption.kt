/*
 * Callback that flips the shared item flag on each call, so true becomes false and false becomes
 * true.
 */
package com.rennerel.transcribe.ui.screens

import androidx.compose.runtime.MutableState

internal class ToggleItemOption(
    private val itemOption: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        itemOption.value = !itemOption.value
    }
}
