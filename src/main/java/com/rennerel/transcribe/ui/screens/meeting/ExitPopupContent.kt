/*
 * Composable content that shows the exit-without-save popup. Its cancel action is ExitDismiss and
 * its confirm action is ExitConfirm, and both act on the same dialog flag. ExitConfirm also
 * receives the view models, navigation controller and recorder state.
 */
package com.rennerel.transcribe.ui.screens.meeting

import android.content.Context
import android.media.MediaRecorder
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import com.rennerel.transcribe.composepopup.ExitWithoutSavePopup
import com.rennerel.transcribe.viewmodel.TimerViewModel
import com.rennerel.transcribe.viewmodel.TranscribeLiveViewModel

internal class ExitPopupContent(
    private val isDialogShow: MutableState<Boolean>,
    private val context: Context,
    private val transcribeLiveViewModel: TranscribeLiveViewModel,
    private val timerViewModel: TimerViewModel,
    private val navController: NavHostController,
    private val mRecorder: MutableState<MediaRecorder>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Only the dismiss action is remembered, keyed on the dialog state, so it survives
        // recomposition; the confirm action is built anew on every recomposition.
        ExitWithoutSavePopup(
            remember(isDialogShow) { ExitDismiss(isDialogShow) },
            ExitConfirm(
                context, transcribeLiveViewModel, timerViewModel,
                navController, isDialogShow, mRecorder
            )
        )
    }
}
