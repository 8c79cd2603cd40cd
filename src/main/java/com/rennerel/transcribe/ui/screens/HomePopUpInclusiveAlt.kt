/*
 * Inclusive popUpTo setup, identical to HomePopUpInclusive, used by HomeNavigateOptionsAlt.
 */
package com.rennerel.transcribe.ui.screens

import androidx.navigation.PopUpToBuilder

internal val HomePopUpInclusiveAlt: PopUpToBuilder.() -> Unit = {
    inclusive = true
}
