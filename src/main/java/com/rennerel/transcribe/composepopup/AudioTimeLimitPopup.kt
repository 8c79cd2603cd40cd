/*
 * Draws a rounded card telling the user that a time limit was reached. The card shows a timer
 * icon, a title, a centred subtitle and a full-width red button. Tapping the button calls
 * okayButtonClick, which is the only way the card reports back to its caller. The card background,
 * title and subtitle colours come from LocalCustomColorsPalette, so they follow the current theme.
 * The icon tint and the button colour are fixed constants. Strings are read through the current
 * Context.
 */
package com.rennerel.transcribe.composepopup

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.rennerel.transcribe.R
import com.rennerel.transcribe.ui.screens.noRippleClickable
import com.rennerel.transcribe.ui.theme.C_C7C7CC
import com.rennerel.transcribe.ui.theme.C_DB4437
import com.rennerel.transcribe.ui.theme.LocalCustomColorsPalette
import com.rennerel.transcribe.utils.fonts.Fonts

/**
 * The composable holds no state and never hides itself, so the caller must remove it from
 * composition, for example inside okayButtonClick.
 */
@Composable
fun AudioTimeLimitPopup(okayButtonClick: () -> Unit) {
    val context = LocalContext.current
    val colorsPalette = LocalCustomColorsPalette.current
    // The clip comes before the background so the fill is painted inside the 24dp rounded corners.
    // If the order were reversed, square corners would show.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .clip(RoundedCornerShape(24.dp))
            .background(colorsPalette.popupBackgroundColor),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,


        ) {
        Spacer(modifier = Modifier.height(15.dp))

        // The icon keeps the fixed C_C7C7CC tint whatever the palette is.
        Icon(
            painter = painterResource(id = R.drawable.ic_timer_limit),
            contentDescription = "",
            modifier = Modifier
                .align(alignment = Alignment.CenterHorizontally)
                .size(size = 45.dp),
            tint = C_C7C7CC
        )

        // The title has no textAlign. The column centres the text block, but a title that wraps
        // would have its lines start-aligned.
        Text(
            text = context.getString(R.string.time_limit_reached),
            modifier = Modifier
                .padding(top=15.dp),
            color = colorsPalette.titleColor,
            fontSize = 17.sp,
            fontFamily = Fonts.semibold,
        )
        // The 30dp side padding and centred alignment keep each wrapped subtitle line centred.
        Text(
            text = context.getString(R.string.time_limit_reached_subtitle),
            modifier = Modifier
                .padding(top=10.dp, start=30.dp, end=30.dp),
            color = colorsPalette.popupSubtitleTextColor,
            fontSize = 16.sp,
            fontFamily = Fonts.regular,
            textAlign = TextAlign.Center
        )

        Spacer(modifier = Modifier.height(25.dp))

        // The row has a single child that fills its width, so its arrangement and alignment have
        // no visible effect. Its 30dp sides match the subtitle.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 30.dp, bottom = 10.dp, end = 30.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top

        ) {
            // The background is applied before the vertical padding, so the red pill includes the
            // 13dp above and below the label.
            Text(
                text = context.getString(R.string.use),
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(16.dp))
                    .background(C_DB4437)
                    .padding(vertical = 13.dp)
                    .noRippleClickable {
                        okayButtonClick()
                    },
                fontFamily = Fonts.medium,
                fontSize = 14.sp,
                color = Color.White,
                textAlign = TextAlign.Center
            )
        }
        // Together with the row's 10dp bottom padding, this leaves 30dp under the button.
        Spacer(modifier = Modifier.height(20.dp))

    }
}

@Preview
@Composable
fun PreviewAudioTimeLimitPopup() {
    // The preview passes a no-op callback, so tapping the button does nothing.
    AudioTimeLimitPopup(
        okayButtonClick = {}
    )
}
