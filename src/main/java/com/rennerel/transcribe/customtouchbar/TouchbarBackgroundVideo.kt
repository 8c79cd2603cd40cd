/*
 * Draws the video touchbar background as a rounded, white canvas with an optional thumbnail bitmap
 * on top. BoxWithConstraints supplies the available height, and LocalInfos supplies the corner
 * radius, the enableZHandle flag and the bottomPaddingPresent factor. With the handle enabled, the
 * bottom padding is derived from those constraints.
 */
package com.rennerel.transcribe.customtouchbar

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

@Composable
fun TouchbarBackgroundVideo(
    bitmap: ImageBitmap?,
    modifier: Modifier = Modifier,
) {
    val infos = LocalInfos.current
    val density = LocalDensity.current

    val backgroundRadius = infos.backgroundRadius

    BoxWithConstraints {
        // When enableZHandle is true, the bottom padding is the max height in dp times
        // bottomPaddingPresent. For example, a 100.dp height with a factor of 0.2 gives 20.dp of
        // padding; with the flag off, the padding is 0.dp.
        val boxModifier = modifier
            .padding(
                bottom = if (!infos.enableZHandle) {
                    0.dp
                } else {
                    (with(density) { constraints.maxHeight.toDp() } * infos.bottomPaddingPresent)
                },
            )
            .clip(RoundedCornerShape(backgroundRadius))
            .fillMaxSize()

        Canvas(modifier = boxModifier) {
            // The white fill is drawn before the image, so any area the bitmap does not cover
            // stays white.
            drawRect(
                color = Color.White,
            )

            if (bitmap != null) {
                // The bitmap is drawn unscaled and left-aligned, with y chosen to center it
                // vertically. For example, a 130px canvas and a 100px bitmap give y = 15. A taller
                // bitmap gives a negative y and is trimmed by the rounded clip.
                val topLeft = Offset(x = 0f, y = (size.height - bitmap.height) / 2)
                drawImage(image = bitmap, topLeft = topLeft)
            }
        }
    }
}
