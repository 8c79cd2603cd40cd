/*
 * Navigation options that pop the back stack up to and including the home route.
 */
package com.rennerel.transcribe.ui.screens

import androidx.navigation.NavOptionsBuilder

import com.rennerel.transcribe.navigation.route.Screen

internal val HomeNavigateOptions: NavOptionsBuilder.() -> Unit = {
    popUpTo(Screen.MyHomeScreen.route, HomePopUpInclusive)
}
