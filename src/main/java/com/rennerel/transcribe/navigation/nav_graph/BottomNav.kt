/*
 * Defines the bottom bar's entries as fixed objects, each with a route, a title resource and an
 * icon resource.
 */
package com.rennerel.transcribe.navigation.nav_graph

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.rennerel.transcribe.R
import com.rennerel.transcribe.navigation.route.Screen

/**
 * The bottom bar's entries. Empty holds the centre slot under the docked button and is never
 * navigated to.
 */
sealed class BottomNav(val route: String, private val titleId: Int, val icon: Int) {
    val title: String
        /**
         * A titleId of 0 yields "" without calling stringResource, since no string resource has id
         * 0.
         */
        @Composable get() = if (titleId == 0) "" else stringResource(titleId)

    object MyHome : BottomNav(Screen.MyHomeScreen.route, R.string.home, R.drawable.ic_home)
    object Empty : BottomNav("empty_slot", 0, 0)
    object Settings : BottomNav(Screen.SettingsScreen.route, R.string.setting, R.drawable.ic_setting)
}
