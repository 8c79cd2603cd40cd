/*
 * Marks the screen's view model as having internet access.
 */
package com.rennerel.transcribe.activity

fun TranscribeAudioActivity.markInternetAvailable() {
    viewModel.isInternetAvailable.value = true
}
