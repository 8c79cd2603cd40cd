package com.rennerel.transcribe.ui.screens

import androidx.navigation.NavOptionsBuilder

import com.rennerel.transcribe.navigation.route.Screen

// Pops the back stack up to and including the home screen.
private object TouchBarNavOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(navigate: NavOptionsBuilder) {
        // Because the pop is inclusive, the home screen itself is removed from the back stack.
        navigate.popUpTo(Screen.MyHomeScreen.route, TouchBarPopUpToInclusive)
    }
}
