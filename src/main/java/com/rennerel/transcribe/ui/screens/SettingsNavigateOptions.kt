/*
 * Navigation options that pop the back stack up to and including the settings route, using
 * SettingsPopUpInclusiveAlt.
 */
package com.rennerel.transcribe.ui.screens

import androidx.navigation.NavOptionsBuilder

import com.rennerel.transcribe.navigation.route.Screen

internal val SettingsNavigateOptions: NavOptionsBuilder.() -> Unit = {
    popUpTo(Screen.SettingsScreen.route, SettingsPopUpInclusiveAlt)
}
