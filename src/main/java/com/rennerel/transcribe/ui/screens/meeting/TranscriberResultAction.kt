/*
 * Handles the activity result of a transcription screen that was launched for a result. It reads a
 * string extra under the resultkey resource and maps the premium and finish strings to navigation,
 * using the DataStoreViewModel's purchase flags to pick the premium route. Any other string leaves
 * navigation as it is.
 */
package com.rennerel.transcribe.ui.screens.meeting

import android.app.Activity
import android.content.Context
import androidx.activity.result.ActivityResult
import androidx.navigation.NavHostController
import com.rennerel.transcribe.R
import com.rennerel.transcribe.navigation.route.Screen
import com.rennerel.transcribe.viewmodel.DataStoreViewModel

/**
 * Result of TranscribeAudioActivity for the screen that recorded the file (meeting or microphone):
 * a premium result goes to the plans, a finish result leaves the recording screen.
 */
internal class TranscriberResultAction(
    private val context: Context,
    private val navController: NavHostController,
    private val dataStoreViewModel: DataStoreViewModel
) : (ActivityResult) -> Unit {
    override fun invoke(it: ActivityResult) {
        // Any result code other than RESULT_OK, such as a cancel, is ignored.
        if (it.resultCode == Activity.RESULT_OK) {
            // Both the Intent and the extra may be absent. The safe call yields null when there is
            // no Intent.
            val receivedValue = it.data?.getStringExtra(context.getString(R.string.resultkey))
            // A missing or empty result string is ignored, which leaves the user on this
            // screen.
            receivedValue ?: return
            if (receivedValue.isEmpty()) return
            // A "premium" result pops this screen before navigating, so back from the premium
            // screen does not return to a half-finished recording. The add-on route is used
            // only when the pro purchase is present and also flagged as deleted.
            if (receivedValue == context.getString(R.string.premium)) {
                // Both flags are read from .value at the moment the result arrives, so a purchase
                // change made while the other activity ran is taken into account.
                if (dataStoreViewModel.isProPurchased.value && dataStoreViewModel.isProPurchasedDeleted.value) {
                    navController.popBackStack()
                    navController.navigate(Screen.PremiumScreenAddOn.route, MeetingRecordNavigateHomeAlt)
                } else {
                    navController.popBackStack()
                    navController.navigate(Screen.PremiumScreen.route, MeetingRecordNavigateHome)
                }
            } else if (receivedValue == context.getString(R.string.finish)) {
                // A "finish" result only pops this screen and navigates to nothing new.
                navController.popBackStack()
            }
        }
    }
}
