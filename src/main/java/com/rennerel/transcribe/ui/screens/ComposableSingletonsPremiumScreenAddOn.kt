/*
 * Holds one reusable composable that draws the active-toggle icon described as a radio button
 * icon. With no size modifier it keeps Icon's default sizing, and its tint comes from the
 * palette's premium title color.
 */
@file:Suppress("unused")

package com.rennerel.transcribe.ui.screens

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.rennerel.transcribe.R
import com.rennerel.transcribe.ui.theme.LocalCustomColorsPalette

internal object ComposableSingletonsPremiumScreenAddOn {
    internal val lambda_1: @Composable () -> Unit = @Composable {
        Icon(
            painter = painterResource(R.drawable.ic_active_toggle),
            contentDescription = "Radio button icon",
            tint = LocalCustomColorsPalette.current.premiumTitleColor
        )
    }
}
