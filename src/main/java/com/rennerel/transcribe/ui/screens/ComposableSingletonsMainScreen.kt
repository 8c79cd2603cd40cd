/*
 * Holds two composable lambdas that draw nothing, kept as fixed instances wherever empty content
 * is passed.
 */
@file:Suppress("unused")

package com.rennerel.transcribe.ui.screens

import androidx.compose.runtime.Composable

internal object ComposableSingletonsMainScreen {
    // Empty slot content
    internal val lambda_1: @Composable () -> Unit = @Composable {
    }

    // Empty slot content
    internal val lambda_2: @Composable () -> Unit = @Composable {
    }
}
