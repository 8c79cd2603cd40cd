/*
 * Draws one horizontally centred row holding a tinted icon and a label, both picked by the same
 * page index from parallel lists of drawable ids and strings.
 */
package com.rennerel.transcribe.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.rennerel.transcribe.ui.theme.LocalCustomColorsPalette
import com.rennerel.transcribe.utils.fonts.Fonts

@Composable
internal fun ColumnScope.PremiumPageItem(iconList: List<Int>, page: Int, textList: List<String>) {
    // wrapContentWidth shrinks the row to its content so align(CenterHorizontally) in the parent
    // column can centre it; the 17dp top and bottom padding spaces stacked rows apart.
    Row(modifier = Modifier
        .wrapContentWidth()
        .align(Alignment.CenterHorizontally)
        .padding(top = 17.dp, bottom = 17.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top) {
        // Tint and text colour come from the custom palette composition local, so they follow the
        // current theme.
        Icon(painter = painterResource(iconList[page]), contentDescription = "icon", modifier = Modifier
            .align(Alignment.CenterVertically)
            .size(20.dp), tint = LocalCustomColorsPalette.current.themeColor)
        Text(textList[page], modifier = Modifier
            .padding(start = 10.dp)
            .align(Alignment.CenterVertically), color = LocalCustomColorsPalette.current.premiumTitleColor, fontSize = 16.sp, fontFamily = Fonts.medium, textAlign = TextAlign.Center)
    }
}
