/*
 * Draws a settings tab icon from any drawable resource id, tinted with the palette's settings tab
 * icon color.
 */
package com.rennerel.transcribe.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.rennerel.transcribe.ui.theme.LocalCustomColorsPalette

@Composable
fun SettingsTabIcon(iconRes: Int) {
    Icon(
        painter = painterResource(iconRes),
        contentDescription = "",
        modifier = Modifier
            .size(35.dp)
            .padding(15.dp),
        tint = LocalCustomColorsPalette.current.settingsTabIconColor
    )
}
