/*
 * Function object that navigates the given controller to the privacy policy route, usable directly
 * as a click callback.
 */
package com.rennerel.transcribe.ui.screens

import androidx.navigation.NavHostController
import com.rennerel.transcribe.navigation.route.Screen

/**
 * Opens the privacy policy screen.
 */
internal class NavigateToPrivacyPolicy(
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        navController.navigate(Screen.PrivacyPolicyScreen.route)
    }
}
