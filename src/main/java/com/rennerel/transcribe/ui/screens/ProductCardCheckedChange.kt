/*
 * Turns a checked-change event into a flip of the shared state followed by onClick; the passed
 * Boolean is ignored, so the state is inverted from its own value.
 */
package com.rennerel.transcribe.ui.screens

import androidx.compose.runtime.MutableState

/**
 * Handles toggling state when checked change occurs.
 */
internal class ProductCardCheckedChange(
    private val onClick: () -> Unit,
    private val checkedState: MutableState<Boolean>
) : Function1<Boolean, Unit> {
    override fun invoke(it: Boolean) {
        checkedState.value = !checkedState.value
        onClick()
    }
}
