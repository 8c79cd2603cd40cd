/*
 * Shows an active or inactive toggle drawable for a product card, chosen by a single flag.
 */
package com.rennerel.transcribe.ui.screens

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.rennerel.transcribe.R

/**
 * Toggle indicator for the product card.
 */
@Composable
internal fun PremiumProductCardToggleIcon(isProductSelected: Boolean) {
    val iconResource = if (isProductSelected) R.drawable.ic_active_toggle else R.drawable.ic_inactive_toggle
    // Color.Unspecified applies no tint, so both drawables keep their own colours instead of
    // taking the content colour.
    Icon(
        painter = painterResource(iconResource),
        contentDescription = "Radio button icon",
        tint = Color.Unspecified
    )
}
