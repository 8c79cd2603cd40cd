package com.rennerel.transcribe.ui.screens

import com.rennerel.transcribe.viewmodel.SharedViewModel

import kotlinx.coroutines.delay

// Clears the shared `audioUri` after a 2 second delay.
suspend fun clearAudioUriAfterDelay(viewModel: SharedViewModel) {
    val durationToDelay = 2000L
    delay(durationToDelay)
    // An empty string marks that there is no current audio.
    viewModel.setAudioUri("")
}
