/*
 * Handles a back press on the live transcription screen. When the in-use flag is set, it only
 * raises the exit dialog and leaves the recorder and timer running. Otherwise it logs the back
 * analytics event, stops the current recorder, stops and resets the forward timer, and pops the
 * navigation back stack.
 */
package com.rennerel.transcribe.ui.screens.meeting

import android.content.Context
import android.media.MediaRecorder
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.rennerel.transcribe.R
import com.rennerel.transcribe.utils.analytics.AnalyticsUtil
import com.rennerel.transcribe.viewmodel.TimerViewModel
import com.rennerel.transcribe.viewmodel.TranscribeLiveViewModel

internal class BackClickAction(
    private val context: Context,
    private val transcribeLiveViewModel: TranscribeLiveViewModel,
    private val timerViewModel: TimerViewModel,
    private val navController: NavHostController,
    private val isUseShow: MutableState<Boolean>,
    private val isDialogShow: MutableState<Boolean>,
    private val mRecorder: MutableState<MediaRecorder>
) : () -> Unit {
    override fun invoke() {
        // Ask for confirmation first when the screen is in use, otherwise leave directly
        if (isUseShow.value) {
            isDialogShow.value = true
            return
        }
        AnalyticsUtil().analytics(
            context,
            context.getString(R.string.livetranscription_screen_back)
        )
        // The recorder is read from the shared state at call time, so the instance current at the
        // moment of the press is the one that gets stopped.
        transcribeLiveViewModel.stopRecording(mRecorder.value)
        timerViewModel.stopForwardTimer()
        timerViewModel.resetForwardTimer()
        navController.popBackStack()
    }
}
