/*
 * Decides what a microphone upload tap does from the purchase flags in DataStoreViewModel. A pro
 * purchase that is not flagged deleted logs analytics, requests the microphone permission and sets
 * clickType. Otherwise, when the rating conditions hold, a rating popup offers two callbacks: one
 * routes to a premium screen, the other uses up a grace pass and proceeds like pro. In every other
 * case it routes to a premium screen with the home screen cleared from the back stack. The premium
 * routes then open the shared bottom sheet.
 */
package com.rennerel.transcribe.ui.screens

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.google.accompanist.permissions.PermissionState
import com.rennerel.transcribe.R
import com.rennerel.transcribe.navigation.route.Screen
import com.rennerel.transcribe.utils.analytics.AnalyticsUtil
import com.rennerel.transcribe.utils.ratingreview.RatingReviewUtil
import com.rennerel.transcribe.viewmodel.DataStoreViewModel
import com.rennerel.transcribe.viewmodel.SharedViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// handles the microphone upload button click
internal class MicrophoneClickHandler(
    private val dataStoreViewModel: DataStoreViewModel,
    private val context: Context,
    private val permissionStateMicrophone: PermissionState,
    private val activity: Activity?,
    private val viewModel: SharedViewModel,
    private val navController: NavHostController,
    private val scope: CoroutineScope,
    private val clickType: MutableState<String>
) : () -> Unit {
    /**
     * All flags are read at click time, so each tap follows the current stored state.
     */
    override fun invoke() {

        if (dataStoreViewModel.isProPurchased.value && !dataStoreViewModel.isProPurchasedDeleted.value) {
            // Pro subscribed - go ahead and launch the microphone
            val analyticsUtil = AnalyticsUtil()
            analyticsUtil.analytics(context, context.getString(R.string.upload_microphone))
            permissionStateMicrophone.launchPermissionRequest()
            // clickType is only written here, never read.
            clickType.value = context.getString(R.string.microphone)
        } else {
            // The popup needs all four conditions: isS1R2active, rating not done, isGraceGiven
            // exactly 0, and reviewVersion not equal to "1.3"; with isGraceGiven at 1, the tap
            // goes straight to the premium route below.
            if (dataStoreViewModel.isS1R2active.value && !dataStoreViewModel.isRatingDone.value && dataStoreViewModel.isGraceGiven.value == 0 && dataStoreViewModel.reviewVersion.value != "1.3") {
                // With a null activity the tap does nothing: no analytics, navigation or
                // permission request.
                if (activity != null) {
                    val ratingReviewUtil = RatingReviewUtil()
                    ratingReviewUtil.popupS1R2(activity, dataStoreViewModel, {
                        val analyticsUtil = AnalyticsUtil()
                        analyticsUtil.analytics(context, context.getString(R.string.upload_microphone_premium))
                        viewModel.setPremiumKey(context.getString(R.string.microphone))
                        // The outer check failed, so pro can only be true here together with the
                        // deleted flag; that case picks the add-on screen.
                        if (dataStoreViewModel.isProPurchased.value && dataStoreViewModel.isProPurchasedDeleted.value) {
                            // Unlike the path below, no popUpTo is set, so the home screen stays
                            // on the back stack.
                            navController.navigate(Screen.PremiumScreenAddOn.route) {
                            }
                        } else {
                            navController.navigate(Screen.PremiumScreen.route) {
                            }
                        }
                        scope.launch { viewModel.openBottomSheet() }
                    }, {
                        // Saves isGraceGiven plus one, so a tap seen with 0 stores 1 and later
                        // taps fail the check above.
                        dataStoreViewModel.saveOneTimeGraceState(dataStoreViewModel.isGraceGiven.value+1)
                        val analyticsUtil = AnalyticsUtil()
                        analyticsUtil.analytics(context, context.getString(R.string.upload_microphone))
                        permissionStateMicrophone.launchPermissionRequest()
                        clickType.value = context.getString(R.string.microphone)
                    })
                }
            } else {
                val analyticsUtil = AnalyticsUtil()
                analyticsUtil.analytics(context, context.getString(R.string.upload_microphone_premium))
                viewModel.setPremiumKey(context.getString(R.string.microphone))
                if (dataStoreViewModel.isProPurchased.value && dataStoreViewModel.isProPurchasedDeleted.value) {
                    navController.navigate(Screen.PremiumScreenAddOn.route) {
                        // Inclusive removes the home screen itself as well as everything above it.
                        popUpTo(Screen.MyHomeScreen.route) {
                            inclusive = true
                        }
                    }
                } else {
                    navController.navigate(Screen.PremiumScreen.route) {
                        popUpTo(Screen.MyHomeScreen.route) {
                            inclusive = true
                        }
                    }
                }
                // openBottomSheet suspends, so it runs in the given scope after the navigate call
                // returns.
                scope.launch { viewModel.openBottomSheet() }
            }


        }
    }
}
