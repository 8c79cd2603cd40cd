/*
 * Click handler for live transcription: it logs an analytics event, opens the shared bottom sheet
 * in a new coroutine, and navigates to the meeting record screen, clearing home from the back
 * stack.
 */
package com.rennerel.transcribe.ui.screens

import android.content.Context
import androidx.navigation.NavHostController
import com.rennerel.transcribe.R
import com.rennerel.transcribe.navigation.route.Screen
import com.rennerel.transcribe.utils.analytics.AnalyticsUtil
import com.rennerel.transcribe.viewmodel.SharedViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class LiveTranscriptionClick(
    private val context: Context,
    private val scope: CoroutineScope,
    private val navController: NavHostController,
    private val viewModel: SharedViewModel
): () -> Unit {
    override fun invoke() {
        val analyticsUtil= AnalyticsUtil()
        analyticsUtil.analytics(context, context.getString(R.string.livetranscription_tap))
        // launch returns at once, so navigation below does not wait for the sheet to open.
        scope.launch(block = OpenBottomSheetBlock(viewModel))
        // HomePopUpNavOptions pops entries down to and including home before the meeting record
        // screen is pushed.
        navController.navigate(Screen.MeetingRecordScreen.route, HomePopUpNavOptions)
    }

}
