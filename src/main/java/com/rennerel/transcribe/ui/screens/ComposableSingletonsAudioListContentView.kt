/*
 * Keeps a single search icon composable in an object, so one lambda instance is made on first
 * access and then reused. The icon is 26dp and tinted with the palette's title color at 60%
 * opacity.
 */
@file:Suppress("unused")

package com.rennerel.transcribe.ui.screens

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.rennerel.transcribe.R
import com.rennerel.transcribe.ui.theme.LocalCustomColorsPalette

internal object ComposableSingletonsAudioListContentView {
    internal val lambda_1: @Composable () -> Unit = @Composable {
        Icon(
            painter = painterResource(R.drawable.ic_search),
            contentDescription = "Search Icon",
            modifier = Modifier.size(26.dp),
            tint = LocalCustomColorsPalette.current.titleColor.copy(alpha = 0.6f)
        )
    }
}
