/*
 * Draws a range selector on a Canvas. Two vertical handles sit at the fractions state.x and
 * state.y of the width and are joined by top and bottom bars. An optional black z marker is drawn
 * in a band reserved at the bottom. When a handle gains focus, the shared edge color and that
 * handle's width animate, and haptic feedback fires. Feedback also fires as z moves while it is
 * focused. All sizes and colors come from LocalInfos.
 */
package com.rennerel.transcribe.customtouchbar

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import kotlin.math.roundToInt

/**
 * The state values x, y and z are read as fractions of the canvas width. The density argument only
 * chooses the z marker's pixel offsets, so the default of 0 picks the smaller ones.
 */
@Composable
fun TouchbarSelector(
    modifier: Modifier = Modifier,
    state: TouchbarState,
    density: Float = 0f
) {
    val infos = LocalInfos.current
    val haptic = LocalHapticFeedback.current
    val handleRadius = infos.handleRadius
    val verticalHandle = infos.verticalHandle
    val activeVerticalHandle = infos.activeVerticalHandle
    val horizontalHandle = infos.horizontalHandle
    val edgeColor = infos.edgeColor
    val activeEdgeColorAudio = infos.activeEdgeColorAudio

    val edgeColorTransition = animateColorAsState(
        targetValue = if (state.enabled && (state.isXFocus || state.isYFocus)) {
            activeEdgeColorAudio
        } else {
            edgeColor
        },
        animationSpec = tween(durationMillis = 400),
        label = ""
    )

    // Each handle's width animates separately with the default spec, so only the focused handle
    // widens.
    val verticalX = animateFloatAsState(
        targetValue = if (state.isXFocus) activeVerticalHandle else verticalHandle,
        label = ""
    )
    val verticalY = animateFloatAsState(
        targetValue = if (state.isYFocus) activeVerticalHandle else verticalHandle,
        label = ""
    )

    // The effect is keyed on both focus flags, so it restarts whenever either flag changes and
    // vibrates if at least one is then true.
    LaunchedEffect(state.isXFocus, state.isYFocus) {
        if (state.isXFocus || state.isYFocus) {
            haptic.performHapticFeedback(HapticFeedbackType.LongPress)
        }
    }

    (state.z * 100).takeIf { !it.isNaN() }.let {
        // z is scaled by 100 and rounded, so the key changes once per 1% step; for example, z
        // moving from 0.424 to 0.436 changes the key from 42 to 44. A NaN z maps to key 0.
        LaunchedEffect(it?.roundToInt() ?: 0) {
            // A key change alone does not vibrate; z must also be focused.
            if (state.isZFocus) {
                haptic.performHapticFeedback(HapticFeedbackType.LongPress)
            }
        }
    }

    Canvas(
        modifier = modifier
            .fillMaxSize()
    ) {
        // This is the height kept free under the handles when the z handle is on. For example,
        // with a height of 200 and bottomPaddingPresent 0.3 it is 60, so the handles span the top
        // 140.
        val verticalLineSpace = if (infos.enableZHandle) (size.height * infos.bottomPaddingPresent) else 0f
        // The x handle is centered on x * width. For example, a width of 1000, x 0.2 and a handle
        // width of 20 put its left edge at 190. Its white line covers the middle half of the
        // handle height, and the y handle and both bars follow in the same way.
        drawRoundRect(
            color = edgeColorTransition.value,
            topLeft = Offset((state.x * size.width) - (verticalX.value / 2f), 0f),
            size = size.copy(
                width = verticalX.value,
                height = size.height - verticalLineSpace
            ),
            cornerRadius = CornerRadius(
                handleRadius, handleRadius
            )
        )
        // inner line
        drawLine(
            color = Color.White,
            start = Offset(
                x = (state.x * size.width),
                y = (size.height - verticalLineSpace) * 0.25f
            ),
            end = Offset(
                x = (state.x * size.width),
                y = (size.height - verticalLineSpace) * 0.75f
            ),
            strokeWidth = 5f,
            cap = StrokeCap.Round
        )

        // right slider
        drawRoundRect(
            color = edgeColorTransition.value,
            topLeft = Offset((state.y * size.width) - (verticalY.value / 2f), 0f),
            size = size.copy(
                width = verticalY.value,
                height = size.height - verticalLineSpace
            ),
            cornerRadius = CornerRadius(
                handleRadius, handleRadius
            )
        )
        //inner line
        drawLine(
            color = Color.White,
            start = Offset(
                x = (state.y * size.width),
                y = (size.height - verticalLineSpace) * 0.25f
            ),
            end = Offset(
                x = (state.y * size.width),
                y = (size.height - verticalLineSpace) * 0.75f
            ),
            strokeWidth = 5f,
            cap = StrokeCap.Round
        )

        // top line
        drawRoundRect(
            color = edgeColorTransition.value,
            topLeft = Offset(
                state.x * size.width,
                0f
            ),
            size = size.copy(
                width = size.width * (state.y - state.x),
                height = horizontalHandle
            ),
            cornerRadius = CornerRadius(
                handleRadius, handleRadius
            )
        )

        // bottom
        drawRoundRect(
            color = edgeColorTransition.value,
            topLeft = Offset(
                state.x * size.width,
                (size.height - horizontalHandle - verticalLineSpace)
            ),
            size = size.copy(
                width = size.width * (state.y - state.x),
                height = horizontalHandle
            ),
            cornerRadius = CornerRadius(
                handleRadius, handleRadius
            )
        )

        // z slider
        if (infos.enableZHandle) {
            // A density above 2.5 selects larger pixel offsets for the z marker.
            val bpan = if(density > 2.5) 15 else 10
            val adjustHeight = bpan
            // The marker runs upward from the center of the reserved band, at height * (1 -
            // bottomPaddingPresent / 2). For example, with a height of 200, a padding of 0.3 and
            // density 2, it runs from y = 160 to y = 35.
            val endAdjust = if (density > 2.5) 175 else 135
            // The marker is drawn at z * width, independent of the x and y handles.
            drawLine(
                color = Color.Black,
                start = Offset(
                    x = state.z * (size.width),
                    y = size.height * (1f - (infos.bottomPaddingPresent / 2f)) - adjustHeight
                ),
                end = Offset(
                    x = state.z * (size.width),
                    y = size.height * (1f - (infos.bottomPaddingPresent / 2f)) - endAdjust
                ),
                strokeWidth = 12f,
                cap = StrokeCap.Round
            )
        }
    }
}
