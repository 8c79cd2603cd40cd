package com.rennerel.transcribe.ui.screens

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState

import com.rennerel.transcribe.customtouchbar.TouchbarState

import kotlinx.coroutines.delay

// Advances the touch bar progress every 5 ms by a step scaled to the duration.
// When the progress reaches the end, playback is marked stopped and the progress reset to zero.
private suspend fun touchBarProgressLoop(
    touchBarState: TouchbarState,
    durationDelegate: MutableLongState,
    playingDelegate: MutableState<Boolean>
) {
    // With duration in ms, 5 ms per tick gives this fraction per tick; e.g. 2000 ms gives 0.0025,
    // reaching 1 after 400 ticks.
    val percentInc = 5f / durationDelegate.longValue
    delay(5L)
    while (true) {
        // Clamping makes the last step land exactly on 1f, so the equality check below can fire.
        val progress = (touchBarState.z + percentInc).coerceIn(0f, 1f)
        touchBarState.notify(z = progress)
        if (progress == 1f) {
            playingDelegate.value = false
            // Resets to the start, but the loop keeps running and keeps advancing from zero.
            touchBarState.notify(z = 0f)
        }
        delay(5L)
    }
}
