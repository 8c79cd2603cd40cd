package com.rennerel.transcribe.ui.screens

import androidx.navigation.PopUpToBuilder

/**
 * Object for navigation [PopUpToBuilder] configuration.
 * This object provides a way to save the state of the navigation path.
 */
internal object AddItemPopUpToSaveState : (PopUpToBuilder) -> Unit {

    /**
     * Configures the [PopUpToBuilder] to save the state of the navigation stack.
     * @param popUpTo The [PopUpToBuilder] being configured.
     */
    override fun invoke(popUpTo: PopUpToBuilder) {
        // Saving the popped entries' state lets a later navigation with restoreState bring them
        // back.
        popUpTo.saveState = true
    }
}
