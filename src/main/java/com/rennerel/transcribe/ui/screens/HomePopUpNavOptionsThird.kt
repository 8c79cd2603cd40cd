/*
 * Navigation options lambda that pops the back stack to the home route, using
 * PopUpToInclusiveThird so the home entry is removed too.
 */
package com.rennerel.transcribe.ui.screens

import androidx.navigation.NavOptionsBuilder
import com.rennerel.transcribe.navigation.route.Screen

internal object HomePopUpNavOptionsThird : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.popUpTo(
            route = Screen.MyHomeScreen.route,
            popUpToBuilder = PopUpToInclusiveThird
        )
    }

}
