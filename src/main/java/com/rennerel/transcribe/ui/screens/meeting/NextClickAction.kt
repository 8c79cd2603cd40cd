/*
 * Handles the next action on the live transcription screen. It stops the recorder, stops and
 * resets the forward timer, and launches TranscribeAudioActivity with the file path, media type
 * and duration as extras. Any exception in that sequence is caught and shown as a toast instead of
 * propagating.
 */
package com.rennerel.transcribe.ui.screens.meeting

import android.content.Context
import android.content.Intent
import android.media.MediaRecorder
import android.widget.Toast
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState
import com.rennerel.transcribe.R
import com.rennerel.transcribe.activity.TranscribeAudioActivity
import com.rennerel.transcribe.utils.analytics.AnalyticsUtil
import com.rennerel.transcribe.viewmodel.TimerViewModel
import com.rennerel.transcribe.viewmodel.TranscribeLiveViewModel

internal class NextClickAction(
    private val context: Context,
    private val transcribeLiveViewModel: TranscribeLiveViewModel,
    private val timerViewModel: TimerViewModel,
    private val timerVal: Long,
    private val startActivity: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val isRecording: MutableState<Boolean>,
    private val isUseShow: MutableState<Boolean>,
    private val mRecorder: MutableState<MediaRecorder>,
    private val outputFile: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        // Does nothing while recording is still active or while the in-use flag is clear, so the
        // hand-off only happens once recording has stopped.
        if (isRecording.value || !isUseShow.value) return
        try {
            AnalyticsUtil().analytics(
                context,
                context.getString(R.string.livetranscription_microphonescreen_next)
            )
            transcribeLiveViewModel.stopRecording(mRecorder.value)
            timerViewModel.stopForwardTimer()
            timerViewModel.resetForwardTimer()
            val intent = Intent(context, TranscribeAudioActivity::class.java)
            intent.putExtra("MediaPath", outputFile.value)
            intent.putExtra("MediaType", context.getString(R.string.live_transcribe))
            intent.putExtra("isFromList", false)
            // timerVal is the value captured when this action was built; dividing by 1000 turns
            // 125000 into 125, and integer division drops any remainder.
            intent.putExtra("duration", timerVal.toInt() / 1000)
            intent.putExtra("FileId", "")
            startActivity.launch(intent)
        } catch (e: Exception) {
            // The literal 0 is Toast.LENGTH_SHORT.
            Toast.makeText(context, context.getString(R.string.something_went_wrong), 0).show()
        }
    }
}
