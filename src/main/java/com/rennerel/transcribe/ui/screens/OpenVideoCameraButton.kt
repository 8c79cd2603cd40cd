/*
 * Renders a tappable camera tile and decides what a tap does based on purchase and rating state
 * read from DataStoreViewModel. A user with an active, non-deleted purchase goes straight to the
 * camera permission request. Other users who qualify may get a one-time rating popup that leads
 * either to the premium screen or to a single grace use of the camera. Everyone else is sent to
 * the premium screen. Every branch logs an analytics event before acting.
 */
package com.rennerel.transcribe.ui.screens

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.MultiplePermissionsState
import com.rennerel.transcribe.R
import com.rennerel.transcribe.navigation.route.Screen
import com.rennerel.transcribe.ui.theme.C_191B1F
import com.rennerel.transcribe.ui.theme.LocalCustomColorsPalette
import com.rennerel.transcribe.utils.analytics.AnalyticsUtil
import com.rennerel.transcribe.utils.fonts.Fonts
import com.rennerel.transcribe.utils.ratingreview.RatingReviewUtil
import com.rennerel.transcribe.viewmodel.DataStoreViewModel
import com.rennerel.transcribe.viewmodel.SharedViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The casts `as Boolean` and `as Int` on the DataStoreViewModel values throw if a value is null or
 * of another type. So these states must be loaded before the tile is tapped.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun OpenVideoCameraButton(
    permissionStateCamera: MultiplePermissionsState,
    icon: Int,
    iconTintColor: Color = C_191B1F,
    text: String,
    subTitle: String,
    showPadding: Boolean,
    showCrown: Boolean,
    viewModel: SharedViewModel,
    navController: NavHostController,
    dataStoreViewModel: DataStoreViewModel
) {
    // Local helper shared by the popup callback and the plain premium branch, so both record the
    // premium key and navigate the same way.
    fun navigateToPremiumScreen(
        viewModel: SharedViewModel,
        context: Context,
        dataStoreViewModel: DataStoreViewModel,
        navController: NavHostController,
        coroutineScope: CoroutineScope
    ) {
        // The premium key is the camera string resource, set on the shared view model before
        // navigation.
        val premiumKey = context.getString(R.string.camera)
        viewModel.setPremiumKey(premiumKey)

        // The add-on screen is chosen only when both isProPurchased and isProPurchasedDeleted are
        // true. The tap handler enters this helper for a user with that state, because its
        // direct-access test needs isProPurchasedDeleted to be false.
        navController.navigate(
            if (
                dataStoreViewModel.isProPurchased.value as Boolean && dataStoreViewModel.isProPurchasedDeleted.value as Boolean
            )
                Screen.PremiumScreenAddOn.route else Screen.PremiumScreen.route
        ) {
            // popUpTo with inclusive removes the back stack up to and including MyHomeScreen
            // before the premium screen is pushed.
            popUpTo(Screen.MyHomeScreen.route) { inclusive = true }
        }
        // openBottomSheet runs in the scope remembered by this composable, after the navigate call
        // has been issued.
        coroutineScope.launch {
            viewModel.openBottomSheet()
        }
    }

    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current
    // A safe cast gives null when the context is not an Activity. In that case the rating-popup
    // branch does nothing on tap.
    val activity = context as? Activity
    Column(
        modifier = Modifier
            .noRippleClickable {


                // Direct access needs isProPurchased true and isProPurchasedDeleted false. Only
                // then is the permission request launched without any popup or premium detour.
                if ((dataStoreViewModel.isProPurchased.value as Boolean) && !(dataStoreViewModel.isProPurchasedDeleted.value as Boolean)) {
                    AnalyticsUtil().analytics(
                        context,
                        context.getString(R.string.upload_camera)
                    )
                    permissionStateCamera.launchMultiplePermissionRequest()
                } else {
                    // The popup is offered only when all four checks hold. For example,
                    // isS1R2active true, isRatingDone false, isGraceGiven 0 and reviewVersion
                    // "1.2" shows it. If any check fails, or reviewVersion equals "1.3", the tap
                    // goes to the premium screen.
                    if ((dataStoreViewModel.isS1R2active.value as Boolean) && !(dataStoreViewModel.isRatingDone.value as Boolean) && (dataStoreViewModel.isGraceGiven.value as Int) == 0 && dataStoreViewModel.reviewVersion.value != "1.3") {

                        if (activity != null) {
                            // popupS1R2 gets two callbacks. The first logs the premium event and
                            // opens the premium screen. The second grants the grace use.
                            RatingReviewUtil().popupS1R2(
                                activity,
                                dataStoreViewModel,
                                {
                                    AnalyticsUtil().analytics(
                                        context,
                                        context.getString(R.string.upload_camera_premium)
                                    )
                                    navigateToPremiumScreen(
                                        viewModel,
                                        context,
                                        dataStoreViewModel,
                                        navController,
                                        coroutineScope
                                    )
                                },
                                {
                                    // Grace goes from 0 to 1 here. Because the popup needs
                                    // isGraceGiven == 0, a later tap by the same user skips the
                                    // popup and reaches the premium branch.
                                    dataStoreViewModel.saveOneTimeGraceState(
                                        (dataStoreViewModel.isGraceGiven.value as Int) + 1
                                    )
                                    AnalyticsUtil().analytics(
                                        context,
                                        context.getString(R.string.upload_camera)
                                    )
                                    // The camera permission request is launched with the grace
                                    // use, just as in the purchased branch.
                                    permissionStateCamera.launchMultiplePermissionRequest()

                                }
                            )
                        }
                    } else {
                        // This branch is reached by non-purchasers who fail any popup condition.
                        // It logs the premium event rather than the upload event.
                        AnalyticsUtil().analytics(
                            context,
                            context.getString(R.string.upload_camera_premium)
                        )
                        navigateToPremiumScreen(
                            viewModel,
                            context,
                            dataStoreViewModel,
                            navController,
                            coroutineScope
                        )
                    }
                }
            }
            .fillMaxWidth()
            .padding(10.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        // A fixed 60dp box lets the crown badge sit at the top end, overlapping the icon area. The
        // icon is pushed down by the 15dp spacer.
        Box(
            modifier = Modifier
                .width(60.dp)
                .align(Alignment.CenterHorizontally)
        ) {
            Column(
                modifier = Modifier
                    .align(Alignment.Center)
            ) {
                Spacer(modifier = Modifier.height(15.dp))
                Icon(
                    painter = painterResource(id = icon),
                    contentDescription = "",
                    modifier = Modifier
                        .size(30.dp),
                    tint = iconTintColor
                )
            }
            // The badge is an empty 24dp card with a 24dp corner radius, drawn as a filled circle
            // in the palette's crown colour. The 20dp spacer offsets it within the row.
            if (showCrown) {
                Row(modifier = Modifier.align(Alignment.TopEnd)) {
                    Spacer(modifier = Modifier.width(20.dp))
                    Card(
                        modifier = Modifier.size(24.dp),
                        shape = RoundedCornerShape(
                            24.dp
                        ),
                        backgroundColor = LocalCustomColorsPalette.current.crownBackgroundColor,
                        elevation = 0.dp
                    ) {
                    }

                }
            }
        }
        Spacer(modifier = Modifier.height(5.dp))
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.CenterHorizontally),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
            ) {
            // The title and subtitle take their colours from the custom palette, so they follow
            // the active theme.
            Text(
                text = text,
                color = LocalCustomColorsPalette.current.bottomViewTitleColor,
                fontSize = 17.sp,
                fontFamily = Fonts.bold,
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(2.dp))
            Text(
                text = subTitle,
                color = LocalCustomColorsPalette.current.bottomViewSubtitleColor,
                fontSize = 15.sp,
                fontFamily = Fonts.regular,
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(5.dp))
        }

    }

    // The trailing box is emitted after the tile, not inside it. It adds 100dp when showPadding is
    // true and 16dp otherwise, and its effect depends on the caller's layout.
    if (showPadding) {
        Box(modifier = Modifier.height(100.dp))
    } else {
        Box(modifier = Modifier.height(16.dp))
    }

}
