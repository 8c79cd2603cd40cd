/*
 * Function object that navigates the given controller to the terms of service route, usable
 * directly as a click callback.
 */
package com.rennerel.transcribe.ui.screens

import androidx.navigation.NavHostController
import com.rennerel.transcribe.navigation.route.Screen

/**
 * Opens the terms of service screen.
 */
internal class NavigateToTermsOfService(
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        navController.navigate(Screen.TermsOfServiceScreen.route)
    }
}
