package com.rennerel.transcribe.ui.screens.meeting

import androidx.navigation.NavOptionsBuilder
import com.rennerel.transcribe.navigation.route.Screen

// Navigation options that clear the back stack up to and including the home screen.
internal object MeetingRecordNavigateHome : (NavOptionsBuilder) -> Unit {
    /**
     * Pops the back stack down to the home route and removes that entry as well.
     */
    override fun invoke(builder: NavOptionsBuilder) {
        builder.popUpTo(Screen.MyHomeScreen.route, MeetingRecordPopUpToInclusive)
    }
}
