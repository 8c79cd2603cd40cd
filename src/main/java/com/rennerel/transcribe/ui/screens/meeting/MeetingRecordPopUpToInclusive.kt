package com.rennerel.transcribe.ui.screens.meeting

import androidx.navigation.PopUpToBuilder

// `popUpTo { inclusive = true }` options used by MeetingRecordNavigateHome.
internal object MeetingRecordPopUpToInclusive : (PopUpToBuilder) -> Unit {
    /**
     * Inclusive pop: the home entry itself is removed too, so the destination being navigated to
     * replaces it.
     */
    override fun invoke(builder: PopUpToBuilder) {
        builder.inclusive = true
    }
}
