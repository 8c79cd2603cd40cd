/*
 * Draws a rounded card explaining the usage policy: a title, a subscription paragraph and an
 * add-on paragraph, separated by thin dividers, followed by an OK action. Each text comes from the
 * supplied Context and each color from the local custom palette, so Content must run inside a
 * composition that provides that palette. The only state involved is the caller-owned itemOption
 * flag, which the card never reads and only sets to false when OK is tapped.
 */
package com.rennerel.transcribe.ui.screens

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.rennerel.transcribe.R
import com.rennerel.transcribe.ui.theme.localCustomColorsPalette
import com.rennerel.transcribe.utils.fonts.Fonts

/**
 * The caller creates itemOption and decides from its value whether to show this card, so the flag
 * is shared rather than owned here.
 */
class PremiumScreenAddOnContent(
    val context: Context,
    val itemOption: MutableState<Boolean>
)  {
    @Composable
    fun Content(){
        // Modifier order matters here. Padding comes first, so the 10dp margin stays outside the
        // card. Clip comes before background, so the fill takes the 14dp rounded corners instead
        // of a plain rectangle.
        Column(
            modifier=Modifier
                .fillMaxWidth()
                .padding(10.dp)
                .clip(RoundedCornerShape(14.dp))
                .background(localCustomColorsPalette.current.bottomBarBackground),
            horizontalAlignment =Alignment.Start,
            verticalArrangement = Arrangement.Center
        ) {
            Spacer(modifier = Modifier.height(10.dp))
            Text(
                text = context.getString(R.string.usage_policy_title),
                modifier = Modifier.align(Alignment.Start),
                color = localCustomColorsPalette.current.themeOptionsItemTextColor,
                fontSize = 13.sp,
                fontFamily = Fonts.regular,
                textAlign = TextAlign.Start
            )
            Spacer(modifier = Modifier.height(10.dp))
            // The divider is sized through a height modifier, and its color comes from the
            // palette's divider entry. The same setup is repeated below the subscription
            // paragraph.
            HorizontalDivider(
                modifier = Modifier
                    .height(0.5.dp),
                color = localCustomColorsPalette.current.proDividerColor
            )
            Spacer(modifier =Modifier.height(10.dp))
            Text(
                text = buildAnnotatedString {
                    // Only the label is bold. The separating space and the policy text are
                    // appended outside withStyle, so they keep the regular font. For example, a
                    // label "A" and a text "B" render as a bold "A" followed by " B" in regular
                    // weight.
                    withStyle(style = SpanStyle(
                        fontWeight = FontWeight.Bold,
                        fontFamily = Fonts.bold
                    )) {
                        append(context.getString(R.string.subs))
                    }
                    append(" ")
                    append(context.getString(R.string.usage_policy_subs))
                },
                modifier = Modifier.align(Alignment.Start),
                color = localCustomColorsPalette.current.themeOptionsItemTextColor,
                fontSize = 13.sp,
                fontFamily = Fonts.regular,
                textAlign = TextAlign.Start
            )
            Spacer(modifier = Modifier.height(10.dp))
            HorizontalDivider(
                modifier = Modifier
                    .height(0.5.dp),
                color = localCustomColorsPalette.current.proDividerColor
            )
            Spacer(modifier =Modifier.height(10.dp))
            Text(
                text = buildAnnotatedString {
                    // This builds the add-on paragraph the same way as the subscription one: a
                    // bold label, then a plain space and the regular-weight policy text.
                    withStyle(style = SpanStyle(
                        fontWeight = FontWeight.Bold,
                        fontFamily = Fonts.bold
                    )) {
                        append(context.getString(R.string.addon))
                    }
                    append(" ")
                    append(context.getString(R.string.usage_policy_addon))
                },
                modifier = Modifier.align(Alignment.Start),
                color = localCustomColorsPalette.current.themeOptionsItemTextColor,
                fontSize = 13.sp,
                fontFamily = Fonts.regular,
                textAlign = TextAlign.Start
            )
            // The spacers around the OK action are 5dp, half the 10dp gaps used between the text
            // blocks.
            Spacer(modifier = Modifier.height(5.dp))
            // Alignment.End overrides the Column's Start alignment for this child only, and the
            // 10dp end padding keeps it off the card's right edge. Writing false to itemOption
            // recomposes whatever reads that flag.
            Text(
                text = context.getString(R.string.ok),
                modifier = Modifier
                    .align(Alignment.End)
                    .padding(end = 10.dp)
                    // closes the usage policy panel
                    .noRippleClickable { itemOption.value = false },
                color = localCustomColorsPalette.current.themeColor,
                fontSize = 16.sp,
                fontFamily = Fonts.semibold,
                textAlign = TextAlign.End
            )
            // This 5dp spacer matches the one above the OK action, giving it equal space above and
            // below.
            Spacer(modifier = Modifier.height(5.dp))
        }
    }
}
