package com.rennerel.transcribe.ui.screens.meeting

import android.Manifest
import android.content.Context
import android.media.MediaRecorder
import android.widget.Toast
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import com.rennerel.transcribe.R
import com.rennerel.transcribe.utils.analytics.AnalyticsUtil
import com.rennerel.transcribe.viewmodel.TimerViewModel
import com.rennerel.transcribe.viewmodel.TranscribeLiveViewModel

// Start button handler: starts, pauses or resumes the recording and its timer,
// or asks for the microphone permission when it is missing.
internal class MeetingRecordToggleAction(
    private val hasMicPermission: Boolean,
    private val context: Context,
    private val timerViewModel: TimerViewModel,
    private val transcribeLiveViewModel: TranscribeLiveViewModel,
    private val timerVal: Long,
    private val permissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
    private val startBtnAlpha: MutableFloatState,
    private val isCountdownStarted: MutableState<Boolean>,
    private val mRecorder: MutableState<MediaRecorder>,
    private val outputFile: MutableState<String>,
    private val isRecording: MutableState<Boolean>,
) : () -> Unit {

    /**
     * Runs on each tap of the start button. An exception thrown here is printed, the forward timer
     * is stopped and the user is told; a failed start, pause or resume leaves the flags as they
     * were before the failing call.
     */
    override fun invoke() {
        try {
            // Taps are ignored unless the button is fully opaque, so a dimmed button does nothing.
            if (startBtnAlpha.value == 1f) {
                if (hasMicPermission) {
                    // First tap: start the forward timer and the recording
                    if (!isCountdownStarted.value) {
                        // Analytics
                        val analyticsUtil = AnalyticsUtil()
                        analyticsUtil.analytics(
                            context,
                            context.getString(R.string.livetranscription_tap_microphone)
                        )

                        // ViewModel function to start the timer
                        timerViewModel.startForwardTimer()

                        // ViewModel Function to start Recording
                        transcribeLiveViewModel.startRecording(
                            mRecorder.value,
                            outputFile.value
                        )

                        // From here on, later taps only pause or resume; startRecording is not
                        // called again while this flag stays true.
                        isCountdownStarted.value = true
                    } else {
                        // isRecording reflects the state before this tap: true means pause now,
                        // false means resume.
                        if (isRecording.value) {
                            // Analytics
                            val analyticsUtil = AnalyticsUtil()
                            analyticsUtil.analytics(
                                context,
                                context.getString(R.string.livetranscription_microphonescreen_pause)
                            )

                            // Pause the recording
                            transcribeLiveViewModel.pauseRecording(mRecorder.value)
                            timerViewModel.pauseForwardTimer()
                        } else {
                            // Analytics
                            val analyticsUtil = AnalyticsUtil()
                            analyticsUtil.analytics(
                                context,
                                context.getString(R.string.livetranscription_microphonescreen_play)
                            )

                            // Resume Recording
                            transcribeLiveViewModel.resumeRecording(mRecorder.value)
                            // Resumes counting from timerVal, the elapsed value captured when this
                            // action was built.
                            timerViewModel.resumeForwardTimer(timerVal)
                        }
                    }
                    // Flipped after all three branches, including the first start, where false
                    // becomes true. It is skipped when a call above throws, so the flag never
                    // drifts from the recorder.
                    isRecording.value = !isRecording.value
                } else {
                    // Request permission
                    permissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // A start that throws records nothing, so the timer it started must not run on.
            timerViewModel.stopForwardTimer()
            Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
        }
    }
}
