/*
 * Closes the language selector by setting its shared expanded state to false.
 */
package com.rennerel.transcribe.ui.screens.meeting

import androidx.compose.runtime.MutableState

internal class LanguageDismiss(
    private val expanded: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        expanded.value = false
    }
}
