/*
 * Same popUpTo block as AudioListNavigateHome, but the inclusive setting comes from
 * AudioListPopUpToInclusiveAlt, which also sets it to true, so the home entry is popped as well.
 */
package com.rennerel.transcribe.ui.screens

import androidx.navigation.NavOptionsBuilder

import com.rennerel.transcribe.navigation.route.Screen

import kotlin.jvm.internal.Lambda

private object AudioListNavigateHomeAlt : Lambda<Unit>(1), (NavOptionsBuilder) -> Unit {
    override fun invoke(navOptionsBuilder: NavOptionsBuilder) {
        navOptionsBuilder.popUpTo(Screen.MyHomeScreen.route, AudioListPopUpToInclusiveAlt)
    }
}
