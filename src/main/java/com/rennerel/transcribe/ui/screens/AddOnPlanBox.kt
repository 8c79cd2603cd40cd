/*
 * Draws one row of an add-on offer: a check icon, the price read from the caller's state, and a
 * fixed plan label pushed to the right edge. The icon and both texts share the palette's premium
 * title color, and the outer box adds a little padding around the row.
 */
package com.rennerel.transcribe.ui.screens

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.IconToggleButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.rennerel.transcribe.R
import com.rennerel.transcribe.ui.theme.LocalCustomColorsPalette
import com.rennerel.transcribe.utils.fonts.Fonts

@Composable
fun AddOnPlanBox(context:Context,addOnPlanPrice:MutableState<String>) {
    Box(modifier = Modifier.padding(horizontal = 5.dp, vertical = 2.dp), contentAlignment = Alignment.TopStart) {
        // Starts as true and is remembered, so it survives recomposition of this box but resets if
        // the box leaves and re-enters composition.
        var isChecked = remember { mutableStateOf(true) }
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The add-on stays selected: a toggle writes back the current value
            IconToggleButton(checked = isChecked.value, onCheckedChange = {isChecked.value = isChecked.value} ) {
                // With a null content description, accessibility services treat the icon as
                // decorative.
                Icon(Icons.Default.CheckCircle, contentDescription = null, modifier = Modifier.size(18.dp), tint = LocalCustomColorsPalette.current.premiumTitleColor)
            }

            // Vertically centered, overriding the row's top alignment, so the price lines up with
            // the 18 dp icon.
            Text(
                text = addOnPlanPrice.value,
                modifier = Modifier.align(Alignment.CenterVertically),
                color = LocalCustomColorsPalette.current.premiumTitleColor,
                fontSize = 14.sp,
                fontFamily = Fonts.bold,
                textAlign = TextAlign.Center
            )
            // The weighted spacer takes all leftover width, so the price stays at the start and
            // the plan label sits at the end, 10 dp in from the edge.
            Spacer(modifier = Modifier.weight(1f))
            Text(
                text = context.getString(R.string.five_hr_plan),
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(end = 10.dp),
                color = LocalCustomColorsPalette.current.premiumTitleColor,
                fontSize = 14.sp,
                fontFamily = Fonts.semibold,
                textAlign = TextAlign.Center
            )
        }
    }
}
