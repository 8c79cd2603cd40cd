/*
 * Wraps a back-stack pop on the given NavHostController as a no-argument function object.
 */
package com.rennerel.transcribe.ui.screens

import androidx.navigation.NavHostController

/**
 * Handles navigation pop-back action.
 */
internal class PopBackStackAction(
    private val navController: NavHostController
) : Function0<Unit> {
    override fun invoke() {
        navController.popBackStack()
    }
}
