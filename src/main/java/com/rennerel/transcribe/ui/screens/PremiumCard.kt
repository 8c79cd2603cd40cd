/*
 * Renders a usage-policy card: a title line, then two paragraphs that each start with a bold
 * label, with thin dividers between the sections, and finally an "ok" text that dismisses the
 * card. The caller passes a MutableState<Boolean>. The card never reads that flag; tapping "ok"
 * only writes false to it, so whether the card is shown depends on whoever observes that state.
 * Every string is resolved through the passed Context. All colors come from the custom palette
 * composition local.
 */
package com.rennerel.transcribe.ui.screens

import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.rennerel.transcribe.R
import com.rennerel.transcribe.ui.theme.LocalCustomColorsPalette
import com.rennerel.transcribe.utils.fonts.Fonts

@Composable
fun PremiumCard(
    context: Context,
    itemOption: MutableState<Boolean>
) {
    // The palette is read from the composition local, so the card takes whatever palette an
    // ancestor provides.
    val colors = LocalCustomColorsPalette.current
    val shape = RoundedCornerShape(16.dp)
    // The outline uses cardColor while the fill uses bottomBarBackground, so the border stands out
    // against the card's own background.
    val border = BorderStroke(1.dp, colors.cardColor)

    // Padding comes before shadow in the modifier chain, so the shadow follows the inset card
    // rather than the outer padded area. The 85dp bottom inset keeps the card well off the bottom
    // edge.
    Card(
        modifier = Modifier
            .padding(start = 25.dp, end = 25.dp, bottom = 85.dp)
            .shadow(
                elevation = 10.dp,
                shape = RoundedCornerShape(16.dp),
                spotColor = Color.Black.copy(alpha = 0.3f),
            ),
        shape = shape,
        backgroundColor = colors.bottomBarBackground,
        border = border
    ) {
        // This clips to 14dp corners inside the 10dp padding of a 16dp card. The background
        // repeats the card's fill, so the clip stays invisible unless the colors change.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(10.dp)
                .clip(RoundedCornerShape(14.dp))
                .background(colors.bottomBarBackground),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {

            // Together with the column's 10dp padding, this puts the title 20dp below the card's
            // inner edge.
            Spacer(modifier = Modifier.height(10.dp))

            androidx.compose.material3.Text(
                text = context.getString(R.string.usage_policy_title),
                modifier = Modifier.align(Alignment.Start),
                color = colors.themeOptionsItemTextColor,
                fontSize = 13.sp,
                fontFamily = Fonts.regular,
                textAlign = TextAlign.Start
            )
            Spacer(modifier = Modifier.height(10.dp))
            HorizontalDivider(
                modifier = Modifier.height(0.5.dp),
                color = colors.proDividerColor
            )

            Spacer(modifier = Modifier.height(10.dp))

            // Only the label inside withStyle is bold. The space and policy text fall back to the
            // Text's regular font, giving for example "Label" in bold followed by " body text" in
            // regular.
            val subsTitle = buildAnnotatedString {
                withStyle(
                    style = SpanStyle(
                        fontWeight = FontWeight.Bold,
                        fontFamily = Fonts.bold
                    )
                ) {
                    append(context.getString(R.string.subs))
                }
                // The separating space is appended outside the styled block, so it carries no bold
                // span.
                append(" ")
                append(context.getString(R.string.usage_policy_subs))
            }

            androidx.compose.material3.Text(
                text = subsTitle,
                modifier = Modifier.align(Alignment.Start),
                color = colors.themeOptionsItemTextColor,
                fontSize = 13.sp,
                fontFamily = Fonts.regular,
                textAlign = TextAlign.Start
            )

            Spacer(modifier = Modifier.height(10.dp))
            HorizontalDivider(
                modifier = Modifier.height(0.5.dp),
                color = colors.proDividerColor
            )

            Spacer(modifier = Modifier.height(10.dp))

            // This follows the same pattern as subsTitle: a bold add-on label, then a plain space
            // and the add-on policy text.
            val subtitle = buildAnnotatedString {
                withStyle(
                    style = SpanStyle(
                        fontWeight = FontWeight.Bold,
                        fontFamily = Fonts.bold
                    )
                ) {
                    append(context.getString(R.string.addon))
                }
                append(" ")
                append(context.getString(R.string.usage_policy_addon))
            }

            androidx.compose.material3.Text(
                text = subtitle,
                modifier = Modifier.align(Alignment.Start),
                color = colors.themeOptionsItemTextColor,
                fontSize = 13.sp,
                fontFamily = Fonts.regular,
                textAlign = TextAlign.Start
            )
            Spacer(modifier = Modifier.height(5.dp))

            // Dismisses the usage policy card
            val onOkClick = remember(itemOption) { { itemOption.value = false } }

            // The click lambda is remembered with itemOption as key, so noRippleClickable gets the
            // same instance across recompositions. A new lambda is made only when a different
            // state object is passed in. Alignment.End overrides the column's Start alignment, so
            // this text alone sits at the right edge.
            androidx.compose.material3.Text(
                text = context.getString(R.string.ok),
                modifier = Modifier
                    .align(Alignment.End)
                    .padding(end = 10.dp)
                    .noRippleClickable(onClick = onOkClick),
                color = colors.themeColor,
                fontSize = 16.sp,
                fontFamily = Fonts.semibold,
                textAlign = TextAlign.End
            )
            // This trailing spacer plus the column's 10dp padding leaves 15dp below the "ok" text.
            Spacer(modifier = Modifier.height(5.dp))
        }
    }
}
