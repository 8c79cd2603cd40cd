/*
 * A callable dismiss action that sets the shared item-option flag to false. Repeated calls leave
 * the flag unchanged.
 */
package com.rennerel.transcribe.ui.screens

import androidx.compose.runtime.MutableState

internal class ItemOptionDismiss(private val itemOption: MutableState<Boolean>) :
    Function0<Unit> {
    override fun invoke() {
        itemOption.value = false
    }
}
