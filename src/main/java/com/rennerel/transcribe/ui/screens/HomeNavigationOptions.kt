package com.rennerel.transcribe.ui.screens

import androidx.navigation.NavOptionsBuilder
import com.rennerel.transcribe.navigation.route.Screen

// Clears the back stack up to and including the home screen.
internal object HomeNavigationOptions : (NavOptionsBuilder) -> Unit {
    /**
     * Pass as the builder to navigate(); it pops the existing home entry too, so home never sits
     * twice on the stack.
     */
    override fun invoke(builder: NavOptionsBuilder) {
        builder.popUpTo(Screen.MyHomeScreen.route) { inclusive = true }
    }
}
