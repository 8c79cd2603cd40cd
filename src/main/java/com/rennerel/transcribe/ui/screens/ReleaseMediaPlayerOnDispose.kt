package com.rennerel.transcribe.ui.screens

import android.media.MediaPlayer

import androidx.compose.runtime.DisposableEffectResult

// Releases the MediaPlayer when the composable leaves the composition.
private class ReleaseMediaPlayerOnDispose(private val mediaPlayer: MediaPlayer) : DisposableEffectResult {
    override fun dispose() {
        // Release can throw if the player is in a bad state; disposal must not crash the
        // composition.
        try {
            mediaPlayer.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
