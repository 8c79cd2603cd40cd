/*
 * Draws the red icon-and-label body of a delete entry in a dropdown menu, as an object called with
 * a RowScope. The caller's row places the icon, a 12 dp gap and the label side by side.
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
import kotlin.Unit

class DeleteMenuItemContent(
    private val context: Context
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(rowScope: RowScope) {
        Icon(
            painter = painterResource(R.drawable.ic_delete),
            contentDescription = "",
            modifier = Modifier.size(18.dp),
            tint = LocalCustomColorsPalette.current.redColor
        )

        // This spacer sets only a width, so it gives a horizontal gap only while the caller lays
        // these children out in a row.
        Spacer(modifier = Modifier.width(12.dp))
        Text(
            text = context.getString(R.string.delete),
            fontFamily = Fonts.regular,
            fontSize = 15.sp,
            color = LocalCustomColorsPalette.current.redColor
        )
    }
}
