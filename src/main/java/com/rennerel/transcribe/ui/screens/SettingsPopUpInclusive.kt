/*
 * Inclusive popUpTo setup that SignInNavigateOptions uses, so the settings entry goes too.
 */
package com.rennerel.transcribe.ui.screens

import androidx.navigation.PopUpToBuilder

internal val SettingsPopUpInclusive: PopUpToBuilder.() -> Unit = {
    inclusive = true
}
