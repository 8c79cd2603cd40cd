/*
 * Handles the settings sign-in or sign-out button. With a connection, it either opens the sign-in
 * screen or raises the sign-out confirmation dialog. Without one, it shows the no-internet screen
 * and turns on the settings loader. Whether the user is signed out is judged only by the button
 * label matching the sign_in string, so the label passed in must come from the same string
 * resource.
 */
package com.rennerel.transcribe.ui.screens

import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

import com.rennerel.transcribe.R
import com.rennerel.transcribe.navigation.route.Screen
import com.rennerel.transcribe.utils.analytics.AnalyticsUtil
import com.rennerel.transcribe.utils.nointernet.NoInternetUtil
import com.rennerel.transcribe.viewmodel.SharedViewModel

internal class SignInOrSignOutClick(
    private val mContext: Context,
    private val signInText: String,
    private val navController: NavHostController,
    private val viewModel: SharedViewModel,
    private val isSignOutDialogState: MutableState<Boolean>,
    private val internetScreenState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        if (NoInternetUtil.isConnectedToInternet(mContext)) {
            // The button label tells whether the user is currently signed out
            if (signInText == mContext.getString(R.string.sign_in)) {
                AnalyticsUtil().analytics(mContext, mContext.getString(R.string.settings_signin))
                // Settings is popped inclusively before sign-in opens, so pressing back from
                // sign-in skips this settings entry.
                navController.navigate(Screen.SignInScreen.route, SignInNavigateOptions)
            } else {
                setIsSignOutDialog(isSignOutDialogState, true)
            }
        } else {
            // Offline path: both the screen flag and the view model's loader are set here, and
            // neither is cleared in this handler.
            setInternetScreen(internetScreenState, true)
            viewModel.setLoaderInSetting(true)
        }
    }
}
