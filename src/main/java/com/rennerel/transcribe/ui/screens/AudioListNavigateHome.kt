/*
 * Navigation options block that pops the back stack up to the home screen route;
 * AudioListPopUpToInclusive sets inclusive, so the home entry itself is removed too.
 */
package com.rennerel.transcribe.ui.screens

import androidx.navigation.NavOptionsBuilder

import com.rennerel.transcribe.navigation.route.Screen

import kotlin.jvm.internal.Lambda

private object AudioListNavigateHome : Lambda<Unit>(1), (NavOptionsBuilder) -> Unit {
    override fun invoke(navOptionsBuilder: NavOptionsBuilder) {
        navOptionsBuilder.popUpTo(Screen.MyHomeScreen.route, AudioListPopUpToInclusive)
    }
}
