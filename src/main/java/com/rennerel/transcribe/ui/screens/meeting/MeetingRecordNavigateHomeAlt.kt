/*
 * Pops back-stack entries down to the home route, and home itself, by handing popUpTo the Alt
 * inclusive-options object.
 */
package com.rennerel.transcribe.ui.screens.meeting

import androidx.navigation.NavOptionsBuilder
import com.rennerel.transcribe.navigation.route.Screen

// Sibling of MeetingRecordNavigateHome for the second navigation call.
internal object MeetingRecordNavigateHomeAlt : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.popUpTo(Screen.MyHomeScreen.route, MeetingRecordPopUpToInclusiveAlt)
    }
}
