/*
 * Connects the Android lifecycle to Compose. While the calling composable is in the composition, a
 * LifecycleEventObserver on the current lifecycle owner passes ON_START and ON_STOP to the latest
 * callbacks. The observer is removed when the composable leaves or the owner changes.
 */
package com.rennerel.transcribe.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner

/** Runs onStart and onStop as the screen's lifecycle starts and stops, while it is composed. */
@Composable
fun DisposableEffectWithLifeCycle(onStart: () -> Unit, onStop: () -> Unit) {
    val lifecycleOwner = LocalLifecycleOwner.current
    // The observer is built once per owner, so it reads the callbacks through these states and
    // calls whatever lambdas the latest recomposition passed.
    val currentOnStart = rememberUpdatedState(onStart)
    val currentOnStop = rememberUpdatedState(onStop)
    // Keyed on the owner, so a new owner removes the old observer and registers a fresh one.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_START -> currentOnStart.value()
                Lifecycle.Event.ON_STOP -> currentOnStop.value()
                else -> {}
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
}
