package com.rennerel.transcribe.ui.screens.meeting

import androidx.navigation.PopUpToBuilder

// Alt sibling of MeetingRecordPopUpToInclusive, used by MeetingRecordNavigateHomeAlt.
internal object MeetingRecordPopUpToInclusiveAlt : (PopUpToBuilder) -> Unit {
    /**
     * Same as MeetingRecordPopUpToInclusive: the home entry is removed along with everything above
     * it.
     */
    override fun invoke(builder: PopUpToBuilder) {
        builder.inclusive = true
    }
}
