/*
 * Draws one tappable tile for a bottom sheet, laid out top to bottom: an icon in a fixed-width
 * box, an optional crown badge over its top-right corner, then a centered bold title and regular
 * subtitle. Colors for the badge and both texts come from LocalCustomColorsPalette, so the tile
 * follows whatever palette the surrounding theme provides. After the tile comes a spacer of 100dp
 * or 16dp, which sits outside the tile's Column, so the caller's layout places it.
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.rennerel.transcribe.R
import com.rennerel.transcribe.ui.theme.C_191B1F
import com.rennerel.transcribe.ui.theme.LocalCustomColorsPalette
import com.rennerel.transcribe.utils.fonts.Fonts

/**
 * Tapping anywhere in the tile, including its 10dp padding, calls onClick. iconTintColor defaults
 * to C_191B1F, while the crown icon keeps its default tint.
 */
@Composable
fun BottomSheetListItemsVertical(icon: Int, iconTintColor: Color = C_191B1F, text: String, subTitle: String, showPadding: Boolean, showCrown: Boolean, onClick: () -> Unit) {
    Column(modifier = Modifier.noRippleClickable(onClick = {onClick()}).fillMaxWidth().padding(10.dp),
        horizontalAlignment = Alignment.CenterHorizontally) {
        Box(modifier = Modifier.width(60.dp).align(Alignment.CenterHorizontally),
            contentAlignment = Alignment.TopStart
        ){
            Column(modifier = Modifier.align(Alignment.Center), horizontalAlignment = Alignment.Start){
                Spacer(modifier = Modifier.height(15.dp))
                Icon(painter = painterResource(icon), contentDescription = "", modifier = Modifier.size(30.dp), tint = iconTintColor)
            }
            if(showCrown){
                // The 20dp spacer plus the 24dp card make a 44dp row pinned to the box's top end,
                // so in the 60dp box the card spans 36dp to 60dp across while the centered 30dp
                // icon spans 15dp to 45dp. Pushed down 15dp, the icon overlaps the card from 36dp
                // to 45dp across and from 15dp to 24dp down.
                Row(modifier = Modifier.align(Alignment.TopEnd), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                    Spacer(modifier = Modifier.width(20.dp))
                    // A corner radius equal to the 24dp size makes the card a circle.
                    androidx.compose.material.Card(modifier = Modifier.size(24.dp), shape = RoundedCornerShape(24.dp), backgroundColor = LocalCustomColorsPalette.current.crownBackgroundColor, elevation = 0.dp) {
                        Icon(modifier = Modifier.padding(5.dp), painter = painterResource(R.drawable.ic_crown), contentDescription = "")
                    }
                }
            }
        }
        Spacer(modifier = Modifier.height(5.dp))
        Column(modifier = Modifier.fillMaxWidth().align(Alignment.CenterHorizontally), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally){
            Text(
                text = text, color = LocalCustomColorsPalette.current.bottomViewTitleColor,
                fontSize = 17.sp, fontFamily = Fonts.bold, textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(2.dp))
            Text(
                text = subTitle, color = LocalCustomColorsPalette.current.bottomViewSubtitleColor,
                fontSize = 15.sp, fontFamily = Fonts.regular, textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(5.dp))
        }
    }
    // Extra bottom space after the item
    if(showPadding) Box(modifier = Modifier.height(100.dp)) else Box(modifier = Modifier.height(16.dp))
}
