/*
 * Draws a selection toggle icon whose drawable follows a shared Boolean state and is tinted with
 * the theme colour from the custom palette.
 */
package com.rennerel.transcribe.ui.screens

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.painterResource
import com.rennerel.transcribe.R
import com.rennerel.transcribe.ui.theme.LocalCustomColorsPalette

@Composable
fun CheckToggleIcon(isChecked:MutableState<Boolean>){
    // Reading isChecked.value here makes the icon recompose whenever another handler flips that
    // state.
    val icon = if (isChecked.value) {
        painterResource(id = R.drawable.ic_active_toggle)
    } else {
        painterResource(id = R.drawable.ic_inactive_toggle)
    }

    Icon(
        painter = icon,
        contentDescription = "Radio button icon",
        tint = LocalCustomColorsPalette.current.themeColor
    )
}
