/*
 * Draws a range selector on a Canvas: two vertical handles at fractions x and y of the width,
 * joined by a top and a bottom bar, plus an optional blue z marker in a strip reserved at the
 * bottom. All positions are fractions of the canvas width, so x, y and z map to pixels by
 * multiplying by size.width. The handle color and handle widths animate from the focus flags in
 * TouchbarStateVideo. Haptic feedback fires when x or y gains focus and when a focused z moves.
 */
package com.rennerel.transcribe.customtouchbar

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import kotlin.math.roundToInt

@Composable
fun TouchbarSelectorVideo(
    modifier: Modifier = Modifier,
    state: TouchbarStateVideo,
    density: Float = 0f
) {
    val themeInfo = LocalInfos.current
    val haptics = LocalHapticFeedback.current

    val handleRadius = themeInfo.handleRadius
    val verticalHandle = themeInfo.verticalHandle
    val activeVerticalHandle = themeInfo.activeVerticalHandle
    val horizontalHandle = themeInfo.horizontalHandle

    // The active color is used only when the state is enabled and x or y has focus; any change
    // fades over 400 ms.
    val edgeColor by animateColorAsState(
        targetValue = if (state.enabled && (state.isXFocus || state.isYFocus)) themeInfo.activeEdgeColor else themeInfo.edgeColor,
        animationSpec = tween(400), label = ""
    )

    // The animated width grows to activeVerticalHandle while x has focus and is used both as the
    // rect width and, halved, to center the rect on x.
    val xHandle by animateFloatAsState(
        targetValue = if (state.isXFocus) activeVerticalHandle else verticalHandle, label = ""
    )

    val yHandle by animateFloatAsState(
        targetValue = if (state.isYFocus) activeVerticalHandle else verticalHandle, label = ""
    )

    // Keyed on both flags, so it reruns whenever either changes, but it vibrates only when at
    // least one is focused, so losing focus is silent.
    LaunchedEffect(state.isXFocus, state.isYFocus) {
        if (state.isXFocus || state.isYFocus) haptics.performHapticFeedback(HapticFeedbackType.LongPress)
    }

    // The key is z rounded to hundredths, so the effect reruns only when z crosses a 0.01 step:
    // 0.301 and 0.304 both give 30, while 0.306 gives 31. It ticks only while z has focus.
    LaunchedEffect((state.z * 100).roundToInt()) {
        if (state.isZFocus) haptics.performHapticFeedback(HapticFeedbackType.TextHandleMove)
    }

    Canvas(modifier = modifier.fillMaxSize()) {
        // Space reserved at the bottom for the z handle
        val notchPadding = if (themeInfo.enableZHandle) themeInfo.bottomPaddingPresent * size.height else 0f
        // Halving the handle width centers each handle on its position. With width 1000, x = 0.2
        // and xHandle = 20, the rect spans 190 to 210.
        val handleDivisor = 2f

        drawRoundRect(
            color = edgeColor,
            topLeft = Offset(state.x * size.width - (xHandle / handleDivisor), 0f),
            size = size.copy(width = xHandle, height = size.height - notchPadding),
            cornerRadius = CornerRadius(handleRadius)
        )
        // The white grip covers the middle half of the handle height, which excludes the notch
        // strip.
        drawLine(
            color = Color.White,
            start = Offset(state.x * size.width, 0.25f * (size.height - notchPadding)),
            end = Offset(state.x * size.width, 0.75f * (size.height - notchPadding)),
            strokeWidth = 5f,
            cap = StrokeCap.Round
        )
        drawRoundRect(
            color = edgeColor,
            topLeft = Offset(state.y * size.width - (yHandle / handleDivisor), 0f),
            size = size.copy(width = yHandle, height = size.height - notchPadding),
            cornerRadius = CornerRadius(handleRadius)
        )
        drawLine(
            color = Color.White,
            start = Offset(state.y * size.width, 0.25f * (size.height - notchPadding)),
            end = Offset(state.y * size.width, 0.75f * (size.height - notchPadding)),
            strokeWidth = 5f,
            cap = StrokeCap.Round
        )

        // The top bar runs from x to y, so its width is (y − x) × size.width.
        drawRoundRect(
            color = edgeColor,
            topLeft = Offset(state.x * size.width, 0f),
            size = size.copy(width = size.width * (state.y - state.x), height = horizontalHandle),
            cornerRadius = CornerRadius(handleRadius)
        )
        // The bottom bar sits directly above the notch padding, so it never overlaps the z strip.
        drawRoundRect(
            color = edgeColor,
            topLeft = Offset(
                state.x * size.width,
                size.height - horizontalHandle - notchPadding
            ),
            size = size.copy(width = size.width * (state.y - state.x), height = horizontalHandle),
            cornerRadius = CornerRadius(handleRadius)
        )

        if (themeInfo.enableZHandle) {
            // Starts at the middle of the bottom strip and rises by fixed pixel amounts rather
            // than scaled ones. Above density 2.5 the line is 170 px long; otherwise it runs from
            // 10 to 120 px above the middle, so it is 110 px long.
            drawLine(
                color = Color(0xFF1D62EB),
                start = if (density > 2.5f) Offset(
                    state.z * size.width,
                    size.height * (1 - (themeInfo.bottomPaddingPresent / 2f))
                )
                else Offset(
                    state.z * size.width,
                    size.height * (1 - (themeInfo.bottomPaddingPresent / 2f)) - 10
                ),
                end = if (density > 2.5f) Offset(
                    state.z * size.width,
                    size.height * (1 - (themeInfo.bottomPaddingPresent / 2f)) - 170
                )
                else Offset(
                    state.z * size.width,
                    size.height * (1 - (themeInfo.bottomPaddingPresent / 2f)) - 120
                ),
                strokeWidth = 10f,
                cap = StrokeCap.Round,
            )
        }
    }
}
