/*
 * PopUpTo option that also removes the target destination from the stack.
 */
package com.rennerel.transcribe.ui.screens

import androidx.navigation.PopUpToBuilder

internal object PopUpToInclusiveSecond : (PopUpToBuilder) -> Unit {
    override fun invoke(builder: PopUpToBuilder) {
        builder.inclusive = true
    }

}
