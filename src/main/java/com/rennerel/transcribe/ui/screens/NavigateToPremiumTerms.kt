/*
 * Function object that navigates the given controller to the premium terms route, usable directly
 * as a click callback.
 */
package com.rennerel.transcribe.ui.screens

import androidx.navigation.NavHostController
import com.rennerel.transcribe.navigation.route.Screen

/**
 * Opens the premium terms screen.
 */
internal class NavigateToPremiumTerms(
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        navController.navigate(Screen.PremiumTermsScreen.route)
    }
}
