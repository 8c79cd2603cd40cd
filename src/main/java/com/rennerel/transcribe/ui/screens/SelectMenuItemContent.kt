/*
 * Composable row content for the select menu item: a select icon, a 12dp gap and the localized
 * select label, all in the theme palette's popup text color.
 */
package com.rennerel.transcribe.ui.screens

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.rennerel.transcribe.R
import com.rennerel.transcribe.ui.theme.LocalCustomColorsPalette
import com.rennerel.transcribe.utils.fonts.Fonts

/**
 * Needs a RowScope receiver, so it must be called from inside a Row that lays the pieces out
 * horizontally.
 */
@Composable
internal fun RowScope.SelectMenuItemContent(
    context: Context
) {
    // The icon is 18dp here, against 14dp for the rename item's pen.
    Icon(
        painter = painterResource(R.drawable.ic_select),
        contentDescription = "",
        modifier = Modifier.size(18.dp),
        tint = LocalCustomColorsPalette.current.popupTextColor
    )

    Spacer(Modifier.width(12.dp))
    Text(
        text = context.getString(R.string.select),
        color = LocalCustomColorsPalette.current.popupTextColor,
        fontSize = 15.sp,
        fontFamily = Fonts.regular
    )
}
