/*
 * Draws one tappable bottom-sheet row: an icon at left, then a bold title over a smaller subtitle,
 * with both text colors read from the current custom palette. A blank box follows the row, and its
 * height depends on showPadding. Taps anywhere on the row go through noRippleClickable.
 */
package com.rennerel.transcribe.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.rennerel.transcribe.ui.theme.C_A6B5C9
import com.rennerel.transcribe.ui.theme.LocalCustomColorsPalette
import com.rennerel.transcribe.utils.fonts.Fonts

/**
 * The icon parameter is passed to painterResource, so it must be a drawable resource id.
 */
@Composable
fun BottomSheetListItemsHorizontal(icon: Int, iconTintColor: Color = C_A6B5C9, text: String, subTitle: String, showPadding: Boolean, onClick: () -> Unit){
    // noRippleClickable is applied before padding, so the 10 dp and 15 dp insets are part of the
    // tap area too.
    Row(modifier = Modifier
        .noRippleClickable(onClick = onClick)
        .fillMaxWidth()
        .padding(10.dp, 15.dp, 10.dp, 15.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start){
        Spacer(Modifier.width(5.dp))
        // An empty contentDescription gives the icon no spoken label.
        Icon(painterResource(icon), contentDescription = "",
            modifier = Modifier.size(35.dp),
            tint = iconTintColor)
        Column(modifier = Modifier.padding(start = 10.dp), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.Start) {
            Text(text = text, color = LocalCustomColorsPalette.current.bottomViewTitleColor, fontSize = 17.sp, fontFamily = Fonts.bold, letterSpacing = 0.25.sp)
            Spacer(Modifier.height(2.dp))
            Text(text = subTitle, color = LocalCustomColorsPalette.current.bottomViewSubtitleColor2, fontSize = 15.sp, fontFamily = Fonts.regular, letterSpacing = 0.25.sp)
        }
        // The weighted spacer takes the leftover width, so the icon and text stay packed to the
        // left.
        Spacer(Modifier.weight(1f))
    }
    // This box sits after the Row, not inside it, so in a vertical parent it adds 100 dp or 16 dp
    // of space below the row.
    if (showPadding){
        Box(modifier = Modifier.height(100.dp))
    } else{
        Box(modifier = Modifier.height(16.dp))
    }
}
