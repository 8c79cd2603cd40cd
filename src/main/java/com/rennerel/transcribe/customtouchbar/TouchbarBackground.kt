/*
 * Draws the audio touchbar background as a full-width panel in the palette's trim background
 * color, with the audio-waves icon inside it. The corner radius comes from LocalInfos, and both
 * colors come from LocalCustomColorsPalette.
 */
package com.rennerel.transcribe.customtouchbar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import com.rennerel.transcribe.R
import com.rennerel.transcribe.ui.theme.LocalCustomColorsPalette

@Composable
fun TouchbarBackground(
    modifier: Modifier = Modifier,
) {
    val infos = LocalInfos.current
    val backgroundRadius = infos.backgroundRadius

    Box {
        // The caller's modifier runs first, then clip, then background, so the fill is painted
        // only inside the rounded shape. If background came before clip, the color would show
        // square corners.
        val boxModifier = modifier
            .clip(RoundedCornerShape(backgroundRadius))
            .fillMaxWidth()
            .background(color = LocalCustomColorsPalette.current.audioTrimBackgroundColor)

        Box(modifier = boxModifier) {
            Icon(
                painter = painterResource(R.drawable.ic_audio_waves),
                contentDescription = "",
                tint = LocalCustomColorsPalette.current.audioWavesTintColor,
            )
        }
    }
}
