/*
 * Same as AudioListPopUpToInclusive: it sets inclusive, so the popUpTo target entry is removed
 * too.
 */
package com.rennerel.transcribe.ui.screens

import androidx.navigation.PopUpToBuilder

import kotlin.jvm.internal.Lambda

internal object AudioListPopUpToInclusiveAlt : Lambda<Unit>(1), (PopUpToBuilder) -> Unit {
    override fun invoke(popUpToBuilder: PopUpToBuilder) {
        popUpToBuilder.inclusive = true
    }
}
