/*
 * Draws one centered line of recording status: the given drawable as a white icon, a 5 dp gap,
 * then the status text in white semibold 17 sp.
 */
package com.rennerel.transcribe.ui.screens.meeting

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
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
import com.rennerel.transcribe.utils.fonts.Fonts

/**
 * recordingIcon must be a drawable resource id that painterResource can load; an empty
 * recordingState still leaves the icon and the gap.
 */
@Composable
fun RecordingStateRow(recordingIcon: Int, recordingState: String) {

    Row(
        modifier = Modifier.padding(top = 15.dp, bottom = 15.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // The extra 1 dp top padding shifts the icon slightly below the text's vertical center.
        Icon(
            painter = painterResource(id = recordingIcon),
            contentDescription = "",
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .padding(top = 1.dp),
            tint = Color.White
        )

        Spacer(modifier = Modifier.width(5.dp))

        // TextAlign.Center only shows when the status wraps onto more than one line.
        Text(
            text = recordingState,
            modifier = Modifier.align(Alignment.CenterVertically),
            color = Color.White,
            fontSize = 17.sp,
            fontFamily = Fonts.semibold,
            letterSpacing = 0.sp,
            textAlign = TextAlign.Center
        )

    }
}
