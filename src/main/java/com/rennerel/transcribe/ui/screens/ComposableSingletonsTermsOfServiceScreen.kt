/*
 * Holds an empty composable lambda and one that shows the terms of service screen with its own
 * remembered navigation controller, not one shared with other screens.
 */
@file:Suppress("unused")

package com.rennerel.transcribe.ui.screens

import androidx.compose.runtime.Composable
import androidx.navigation.compose.rememberNavController

internal object ComposableSingletonsTermsOfServiceScreen {
    // Empty slot content
    internal val lambda_1: @Composable () -> Unit = @Composable {
    }

    internal val lambda_2: @Composable () -> Unit = @Composable {
        TermsOfServiceScreen(rememberNavController())
    }
}
