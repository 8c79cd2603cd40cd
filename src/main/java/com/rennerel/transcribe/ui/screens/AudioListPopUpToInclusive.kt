/*
 * popUpTo configuration that marks the pop as inclusive, so the target destination is removed
 * along with everything above it.
 */
package com.rennerel.transcribe.ui.screens

import androidx.navigation.PopUpToBuilder

import kotlin.jvm.internal.Lambda

internal object AudioListPopUpToInclusive : Lambda<Unit>(1), (PopUpToBuilder) -> Unit {
    override fun invoke(popUpToBuilder: PopUpToBuilder) {
        popUpToBuilder.inclusive = true
    }
}
