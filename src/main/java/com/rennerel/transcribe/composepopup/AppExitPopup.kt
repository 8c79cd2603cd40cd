/*
 * Shows a rounded confirmation card asking whether to leave the app, with an icon, a question and
 * two equal-width buttons below it. It keeps no state and closes nothing itself: tapping the exit
 * button only calls yesExitClick, and tapping the other only calls noCancelClick, so the caller
 * decides what happens next. All colors except the white text on the stay button come from
 * LocalCustomColorsPalette, so the popup must be drawn inside a composition that provides that
 * palette.
 */
package com.rennerel.transcribe.composepopup

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.rennerel.transcribe.R
import com.rennerel.transcribe.ui.screens.noRippleClickable
import com.rennerel.transcribe.ui.theme.LocalCustomColorsPalette
import com.rennerel.transcribe.utils.fonts.Fonts

@Composable
fun AppExitPopup(
    noCancelClick: () -> Unit, // ✅ Callback for "No" action
    yesExitClick: () -> Unit // ✅ Callback for "Yes" action
) {
    // The clip comes before the background, so the palette color is painted only inside the 24dp
    // rounded shape. If the two were swapped, the color would fill the square corners.
    Column(
        modifier = Modifier
            .fillMaxWidth().wrapContentHeight()
            .clip(RoundedCornerShape(24.dp))
            .background(LocalCustomColorsPalette.current.popupBackgroundColor),
        horizontalAlignment = Alignment.CenterHorizontally, //Center horizontally
        verticalArrangement = Arrangement.Center //Center vertically
    ) {

        // The 15dp gap above the 60dp icon and the 15dp top padding on the title together give the
        // vertical rhythm of the card's upper half.
        Spacer(modifier = Modifier.height(15.dp))

        // ✅ Top Icon
        Image(
            painter = painterResource(R.drawable.splash_t),
            contentDescription = "",
            modifier = Modifier.align(Alignment.CenterHorizontally).size(60.dp)
        )

        // ✅ Title Text
        Text(
            text = LocalContext.current.getString(R.string.app_exit_que),
            modifier = Modifier.padding(top = 15.dp),
            color = LocalCustomColorsPalette.current.titleColor,
            fontSize = 17.sp,
            fontFamily = Fonts.semibold,
        )

        // This 25dp gap separates the question from the buttons.
        Spacer(modifier = Modifier.height(25.dp))

        // ✅ Row for Buttons (Yes & No)
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 10.dp, end = 10.dp,bottom = 10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {

            // The fixed spacers (20 + 10 + 10dp) and the row's 10dp side padding are taken first.
            // The two weight(1f) texts then split what remains equally. For example, on a
            // 360dp-wide card each button gets (360 - 20 - 40) / 2 = 150dp.
            Spacer(modifier = Modifier.width(20.dp))

            // ✅ Yes Button
            Text(
                text = LocalContext.current.getString(R.string.yes_exit),
                modifier = Modifier
                    .weight(1f)
                    .clip(RoundedCornerShape(16.dp))
                    .background(LocalCustomColorsPalette.current.popupCancelBackgroundColor)
                    .padding(vertical = 13.dp)
                    .noRippleClickable { yesExitClick() }, // ✅ Handle Yes click
                color = LocalCustomColorsPalette.current.popupCancelTextColor,
                fontSize = 14.sp,
                fontFamily = Fonts.medium,
                textAlign = TextAlign.Center
            )

            Spacer(modifier = Modifier.width(10.dp))

            // ✅ No Button
            Text(
                text = LocalContext.current.getString(R.string.no_dont),
                modifier = Modifier
                    .weight(1f)
                    .clip(RoundedCornerShape(16.dp))
                    .background(LocalCustomColorsPalette.current.popupDoneBackgroundColor)
                    .padding(vertical = 13.dp)
                    .noRippleClickable { noCancelClick() }, // ✅ Handle No click
                color = Color.White,
                fontSize = 14.sp,
                fontFamily = Fonts.medium,
                textAlign = TextAlign.Center
            )

            Spacer(modifier = Modifier.width(10.dp))
        }

        // Together with the row's 10dp bottom padding, this leaves 30dp below the buttons.
        Spacer(modifier = Modifier.height(20.dp))
    }
}

/**
 * Renders the popup with empty callbacks, so tapping either button does nothing.
 */
@Composable
fun PreviewComposable() {
    AppExitPopup(
        noCancelClick = {},
        yesExitClick = {}
    )
}
