/*
 * Composable label that shows the localized popular string in small semibold text, with its colour
 * taken from the custom palette.
 */
package com.rennerel.transcribe.ui.screens

import android.content.Context
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.rennerel.transcribe.R
import com.rennerel.transcribe.ui.theme.LocalCustomColorsPalette
import com.rennerel.transcribe.utils.fonts.Fonts

internal class PopularLabel(
    private val context: Context
): @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The colour is read from the palette in effect where the label is composed; the padding
        // leaves 10 dp on each side and 5 dp above and below.
        Text(
            context.getString(R.string.popular),
            modifier = Modifier.padding(horizontal = 10.dp, vertical = 5.dp),
            color = LocalCustomColorsPalette.current.splashBG,
            fontSize = 13.sp,
            fontFamily = Fonts.semibold
        )
    }

}
