/*
 * Zero-argument handler that only sets the captured back-press state to false and leaves the
 * activity running.
 */
package com.rennerel.transcribe.ui.screens

import androidx.compose.runtime.MutableState

import kotlin.jvm.internal.Lambda

private class AudioListResetBackPressed(
    private val isBackPressed: MutableState<Boolean>
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        isBackPressed.value = false
    }
}
