/*
 * Composable row content for the rename menu item: a small pen icon, a 12dp gap, then the
 * localized rename label, both tinted with the theme palette's popup text color.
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
 * The RowScope receiver means this can only be called inside a Row, which places the icon, spacer
 * and text side by side.
 */
@Composable
internal fun RowScope.RenameMenuItemContent(
    context: Context
) {
    Icon(
        painter = painterResource(R.drawable.ic_pen),
        contentDescription = "",
        modifier = Modifier.size(14.dp),
        tint = LocalCustomColorsPalette.current.popupTextColor
    )

    Spacer(Modifier.width(12.dp))
    // The label is read through the Context passed in rather than through stringResource.
    Text(
        text = context.getString(R.string.rename),
        color = LocalCustomColorsPalette.current.popupTextColor,
        fontSize = 15.sp,
        fontFamily = Fonts.regular
    )
}
