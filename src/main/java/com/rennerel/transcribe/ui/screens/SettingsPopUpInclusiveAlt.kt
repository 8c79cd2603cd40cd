/*
 * Inclusive popUpTo setup used by SettingsNavigateOptions when popping to settings.
 */
package com.rennerel.transcribe.ui.screens

import androidx.navigation.PopUpToBuilder

internal val SettingsPopUpInclusiveAlt: PopUpToBuilder.() -> Unit = {
    inclusive = true
}
