package com.rennerel.transcribe.ui.screens

import androidx.navigation.PopUpToBuilder

// Pops the back stack up to and including the target destination.
internal object TouchBarPopUpToInclusive : (PopUpToBuilder) -> Unit {
    override fun invoke(popUpTo: PopUpToBuilder) {
        // Inclusive removes the target destination too, not just the entries above it.
        popUpTo.inclusive = true
    }
}
