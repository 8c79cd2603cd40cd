/*
 * Shows a rounded card listing the user's time balances from DataStoreViewModel. Free time and
 * monthly time always appear, and add-on time appears only when it is nonzero. TimerDetailsPopup
 * builds the card and column, then hands each raw string value to TimerCustomLayoutView. That view
 * parses the value as a whole number and shows it through Util().secondsToHMS beside a bold label.
 */
package com.rennerel.transcribe.composepopup

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.rennerel.transcribe.ui.theme.LocalCustomColorsPalette
import com.rennerel.transcribe.utils.Util
import com.rennerel.transcribe.utils.fonts.Fonts
import com.rennerel.transcribe.viewmodel.DataStoreViewModel

@Composable
fun TimerDetailsPopup(dataStoreViewModel: DataStoreViewModel){

    // The outer 20dp padding keeps the card away from the popup's edges; with zero elevation there
    // is no shadow, so only the palette background sets the card apart.
    Card(modifier = Modifier
        .fillMaxWidth()
        .padding(20.dp)
        .wrapContentHeight(),
        shape = RoundedCornerShape(16.dp),
        backgroundColor = LocalCustomColorsPalette.current.popupBackgroundColor,
        elevation = 0.dp) {

        // Padding comes before clip, so the 24dp rounding applies to the inset area inside the
        // card's own 16dp corners.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(10.dp)
                .clip(RoundedCornerShape(24.dp)),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Each value must be a numeric string; one that does not parse throws
            // NumberFormatException while composing.
            TimerCustomLayoutView(title = "Free Time", time = dataStoreViewModel.readTimeLimitFree.value)

            // A 0.5dp line at 60% opacity of the divider colour separates the rows.
            HorizontalDivider(
                modifier = Modifier.height(0.5.dp),
                color = LocalCustomColorsPalette.current.proDividerColor.copy(alpha = 0.6f)
            )

            TimerCustomLayoutView(title = "Monthly Time", time = dataStoreViewModel.readTimeLimitMonthly.value)

            // Add-on time is only listed when there is some
            if(dataStoreViewModel.readTimeLimitExtra.value.toInt() != 0){
                // The divider sits inside the condition, so no stray line is left below monthly
                // time when the add-on row is hidden.
                HorizontalDivider(
                    modifier = Modifier.height(0.5.dp),
                    color = LocalCustomColorsPalette.current.proDividerColor.copy(alpha = 0.6f)
                )

                TimerCustomLayoutView(title = "Add On Time", time = dataStoreViewModel.readTimeLimitExtra.value)
            }

        }
    }
}

/**
 * Lays out one label and value row; the label gains a trailing " : ", and time must parse as Long
 * before formatting.
 */
@Composable
fun TimerCustomLayoutView(title: String, time: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = "$title : ",
            color = LocalCustomColorsPalette.current.titleColor,
            fontSize = 15.sp,
            fontFamily = Fonts.bold
        )

        // A fixed 10dp gap separates label and value, both packed to the start of the row.
        Spacer(modifier = Modifier.width(10.dp))

        // A fresh Util instance is created each time this row composes.
        Text(
            text = Util().secondsToHMS(time.toLong()),
            color = LocalCustomColorsPalette.current.titleColor,
            fontSize = 15.sp,
            fontFamily = Fonts.regular
        )
    }
}
/**
 * The preview obtains its view model through hiltViewModel, so it depends on Hilt supplying
 * DataStoreViewModel.
 */
@Preview
@Composable
fun PreviewTimerDetailsPopup(){
    TimerDetailsPopup(hiltViewModel())
}
