package com.rennerel.transcribe.ui.screens

import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder

/**
 * Class for navigation [NavOptionsBuilder] configuration, providing a way to customize navigation behavior.
 * @param navController The [NavHostController] responsible for navigation.
 */
private class AddItemNavOptions(private val navController: NavHostController) : (NavOptionsBuilder) -> Unit {

    /**
     * Configures the [NavOptionsBuilder] for navigation.
     * @param navigate The [NavOptionsBuilder] being configured.
     */
    override fun invoke(navigate: NavOptionsBuilder) {
        // Popping to the graph's start destination keeps the back stack shallow, so switching
        // sections never piles up copies.
        navigate.popUpTo(navController.graph.findStartDestination().id, AddItemPopUpToSaveState)
        // Single-top avoids a second copy when the target is already on top.
        navigate.launchSingleTop = true
        navigate.restoreState = true
    }
}
