/*
 * Builds navigation options that pop the back stack to the home route, with inclusivity set by
 * PopUpToInclusiveStartActivity2.
 */
package com.rennerel.transcribe.ui.screens

import androidx.navigation.NavOptionsBuilder

import com.rennerel.transcribe.navigation.route.Screen

val NavigateHomeStartActivity2: NavOptionsBuilder.() -> Unit = {
    popUpTo(Screen.MyHomeScreen.route, PopUpToInclusiveStartActivity2)
}
