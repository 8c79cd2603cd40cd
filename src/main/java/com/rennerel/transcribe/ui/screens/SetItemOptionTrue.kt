/*
 * Callback that sets the shared item flag to true; calling it repeatedly leaves it true.
 */
package com.rennerel.transcribe.ui.screens

import androidx.compose.runtime.MutableState

internal class SetItemOptionTrue(
    private val itemOption: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        itemOption.value = true
    }
}
