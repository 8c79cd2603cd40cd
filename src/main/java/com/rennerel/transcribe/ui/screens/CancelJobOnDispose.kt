package com.rennerel.transcribe.ui.screens

import androidx.compose.runtime.DisposableEffectResult

import kotlinx.coroutines.Job

// Cancels the [Job] when leaving the composition. No-op when there is no job.
private class CancelJobOnDispose(private val job: Job?) : DisposableEffectResult {
    override fun dispose() {
        // A null job means nothing was started, so there is nothing to cancel.
        job?.cancel()
    }
}
