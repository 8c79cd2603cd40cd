/*
 * Zero-argument handler that sets the back-press flag to false and, when the context is an
 * Activity, finishes every activity in its task; any other context only gets the flag reset.
 */
package com.rennerel.transcribe.ui.screens

import android.app.Activity
import android.content.Context

import androidx.compose.runtime.MutableState

import kotlin.jvm.internal.Lambda

private class AudioListExitApp(
    private val context: Context,
    private val isBackPressed: MutableState<Boolean>
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        isBackPressed.value = false
        (context as? Activity)?.finishAffinity()
    }
}
