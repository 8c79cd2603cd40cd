/*
 * Holds the touch bar's appearance as one immutable value passed down through LocalInfos, plus a
 * small type for pointer positions as fractions.
 */
package com.rennerel.transcribe.customtouchbar

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/** The touch bar's sizes and colours, which Touchbar hands to its background, selector and panel. */
@Immutable
data class Infos(
    val enableZHandle: Boolean,
    val backgroundRadius: Int,
    val handleRadius: Float,
    val verticalHandle: Float,
    val activeVerticalHandle: Float,
    val horizontalHandle: Float,
    val handleInset: Float,
    val activeHandleInset: Float,
    val edgeColor: Color,
    val activeEdgeColor: Color,
    val indicatorColor: Color,
    val activeIndicatorColor: Color,
    val activeEdgeColorAudio: Color = TouchbarDefaults.activeEdgeColorAudio,
    // The share of the height kept free at the bottom for the z (playhead) handle.
    val bottomPaddingPresent: Float = 0.25f,
)

/**
 * The default throws, so reading LocalInfos outside a provider fails at once; because it is
 * static, a new value recomposes the whole provided subtree.
 */
val LocalInfos = staticCompositionLocalOf<Infos> { error("Infos are provided by Touchbar") }

/** A pointer position as fractions of the panel's width (horizontal) and height (vertical). */
data class Positions(val horizontal: Float, val vertical: Float) {
    /**
     * Moves only horizontally: Positions(0.2f, 0.5f) + 0.1f gives about (0.3, 0.5).
     */
    operator fun plus(dx: Float) = Positions(horizontal + dx, vertical)
}
