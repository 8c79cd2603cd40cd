/*
 * Dismiss handler for the sign-out dialog: it only hides the dialog and signs nothing out.
 */
package com.rennerel.transcribe.ui.screens

import androidx.compose.runtime.MutableState

internal class SignOutDialogDismiss(
    private val isSignOutDialogState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() = setIsSignOutDialog(isSignOutDialogState, false)
}
