/*
 * Same inclusive pop to the home route, but built from the separate HomePopUpInclusiveAlt block.
 */
package com.rennerel.transcribe.ui.screens

import androidx.navigation.NavOptionsBuilder

import com.rennerel.transcribe.navigation.route.Screen

internal val HomeNavigateOptionsAlt: NavOptionsBuilder.() -> Unit = {
    popUpTo(Screen.MyHomeScreen.route, HomePopUpInclusiveAlt)
}
