/*
 * Holds the touchbar's fixed height, its edge and indicator colors for the idle and active states,
 * and numeric constants for handle size, inset and radius, plus the background radius.
 */
package com.rennerel.transcribe.customtouchbar

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object TouchbarDefaults {
    val heightInDp: Dp = 65.dp
    val edgeColor: Color = Color.White
    val activeEdgeColor: Color = Color(0xFF1D62EB)

    val indicatorColor: Color = Color.White
    val activeIndicatorColor: Color = Color(0xFF1D62EB)

    val activeEdgeColorAudio: Color = Color(0xFF1D62EB)
    val activeIndicatorColorAudio: Color = Color(0xFF1D62EB)

    const val HORIZONTAL_HANDLE = 12f
    const val BACKGROUND_RADIUS = 30
    const val VERTICAL_HANDLE = 48f
    const val HANDLE_INSET = 12f

    /**
     * The active inset and vertical handle values are larger than their idle counterparts (14 vs
     * 12, 60 vs 48).
     */
    const val ACTIVE_HANDLE_INSET = 14f
    const val ACTIVE_VERTICAL_HANDLE = 60f
    const val HANDLE_RADIUS = 45f
}
