/*
 * PopUpTo setup that also removes the target destination itself.
 */
package com.rennerel.transcribe.ui.screens

import androidx.navigation.PopUpToBuilder

internal val HomePopUpInclusive: PopUpToBuilder.() -> Unit = {
    inclusive = true
}
