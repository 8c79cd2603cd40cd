/*
 * Builds the intent for TranscribeAudioActivity from the trim result (output path, audio media
 * type, duration in seconds and the source file size) and launches it through the caller's result
 * launcher, so the result goes back to whoever registered that launcher.
 */
package com.rennerel.transcribe.ui.screens

import android.content.Context
import android.content.Intent
import android.util.Log

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult

import com.rennerel.transcribe.R
import com.rennerel.transcribe.activity.TranscribeAudioActivity
import com.rennerel.transcribe.utils.Util
import com.rennerel.transcribe.utils.analytics.AnalyticsUtil
import com.rennerel.transcribe.utils.mediautils.MediaConversion

import kotlinx.coroutines.delay

// Waits 2s, then hands the trimmed audio off to TranscribeAudioActivity.
// Util().freeMemory() runs only after a successful launch; failures are logged and tracked.
internal suspend fun launchTrimmedAudioAfterDelay(
    context: Context,
    outputPath: String,
    trimmedDuration: Long,
    videoInfo: MediaConversion.VideoInfo,
    startActivity: ManagedActivityResultLauncher<Intent, ActivityResult>
) {
    // The delay sits outside the try, so if the calling coroutine is cancelled during the wait,
    // nothing is launched and the cancellation is not caught below.
    delay(2000L)
    try {
        val intent = Intent(context, TranscribeAudioActivity::class.java)
        intent.putExtra("MediaPath", outputPath)
        intent.putExtra("MediaType", "audio")
        intent.putExtra("isFromList", false)
        intent.putExtra("FileId", "")
        // Converts milliseconds to whole seconds by integer division, so 95,500 ms becomes 95.
        intent.putExtra("duration", (trimmedDuration.toInt() / 1000))
        intent.putExtra("FileSize", videoInfo.fileSize)
        startActivity.launch(intent)
        Util().freeMemory()
    } catch (e: Exception) {
        Log.d("dev_test", "error : " + e.message)
        AnalyticsUtil().analytics(context, context.getString(R.string.upload_trim_fail))
    }
}
