/*
 * Options for opening sign-in: pop the back stack up to and including the settings route first.
 */
package com.rennerel.transcribe.ui.screens

import androidx.navigation.NavOptionsBuilder

import com.rennerel.transcribe.navigation.route.Screen

internal val SignInNavigateOptions: NavOptionsBuilder.() -> Unit = {
    popUpTo(Screen.SettingsScreen.route, SettingsPopUpInclusive)
}
