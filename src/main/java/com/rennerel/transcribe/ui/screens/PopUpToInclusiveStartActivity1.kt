/*
 * Sets popUpTo to inclusive, so the target destination is also removed from the stack.
 */
package com.rennerel.transcribe.ui.screens

import androidx.navigation.PopUpToBuilder

val PopUpToInclusiveStartActivity1: PopUpToBuilder.() -> Unit = {
    inclusive = true
}
