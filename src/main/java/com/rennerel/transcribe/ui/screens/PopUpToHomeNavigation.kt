/*
 * Navigation option that pops the back stack through the home route, removing the home entry too.
 */
package com.rennerel.transcribe.ui.screens

import androidx.navigation.NavOptionsBuilder
import com.rennerel.transcribe.navigation.route.Screen

internal object PopUpToHomeNavigation : (NavOptionsBuilder) -> Unit {
    override fun invoke(options: NavOptionsBuilder) {
        options.popUpTo(Screen.MyHomeScreen.route) { inclusive = true }
    }
}
