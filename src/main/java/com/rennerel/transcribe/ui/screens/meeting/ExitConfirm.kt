/*
 * Runs when the exit dialog is confirmed. It logs the same back event as the direct back path,
 * hides the dialog, stops the recorder, stops and resets the forward timer, and then leaves the
 * screen.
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

internal class ExitConfirm(
    private val context: Context,
    private val transcribeLiveViewModel: TranscribeLiveViewModel,
    private val timerViewModel: TimerViewModel,
    private val navController: NavHostController,
    private val isDialogShow: MutableState<Boolean>,
    private val mRecorder: MutableState<MediaRecorder>
) : () -> Unit {
    override fun invoke() {
        AnalyticsUtil().analytics(
            context,
            context.getString(R.string.livetranscription_screen_back)
        )
        // The dialog flag is cleared before navigating, so it is not left set when the screen is
        // popped.
        isDialogShow.value = false
        transcribeLiveViewModel.stopRecording(mRecorder.value)
        timerViewModel.stopForwardTimer()
        timerViewModel.resetForwardTimer()
        navController.popBackStack()
    }
}
