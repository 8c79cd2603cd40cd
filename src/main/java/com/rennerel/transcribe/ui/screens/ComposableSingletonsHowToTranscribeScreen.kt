/*
 * Wraps the how-to-transcribe screen in one reusable lambda, giving it its own newly remembered
 * navigation controller.
 */
@file:Suppress("unused")

package com.rennerel.transcribe.ui.screens

import androidx.compose.runtime.Composable
import androidx.navigation.compose.rememberNavController

internal object ComposableSingletonsHowToTranscribeScreen {
    internal val lambda_1: @Composable () -> Unit = @Composable {
        HowToTranscribeScreen(rememberNavController())
    }
}
