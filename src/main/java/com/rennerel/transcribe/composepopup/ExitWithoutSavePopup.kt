/*
 * Draws the body of a two-button alert that asks whether to leave an unsaved file, with an icon, a
 * title, a message and a No/Yes pair. It does not open a dialog window or hide itself; the caller
 * hosts it and decides what each button does. All text and the icon are fixed, and the only output
 * is a call to one of the two callbacks.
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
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
import com.rennerel.transcribe.ui.theme.C_DB4437
import com.rennerel.transcribe.ui.theme.LocalCustomColorsPalette
import com.rennerel.transcribe.utils.fonts.Fonts

@Composable
fun ExitWithoutSavePopup(noCancelClick: () -> Unit,yesDeleteClick:()->Unit){
    val context = LocalContext.current
    // These remembered states survive recomposition, but the assignments below overwrite them on
    // every composition, so they always hold the same fixed values. Writing an equal value to a
    // mutableStateOf does not trigger a further recomposition.
    val title = remember { mutableStateOf("") }
    val message = remember { mutableStateOf("") }
    val noText = remember { mutableStateOf("") }
    val yesText = remember { mutableStateOf("") }
    // Holds a drawable resource id. It starts at 0, but it is set before painterResource reads it,
    // so 0 is never passed on.
    val icon = remember { mutableStateOf(0) }

    title.value = "Alert"
    message.value = "Are you sure? You want to go back?\nYour file is not saved!"
    noText.value = "No"
    yesText.value = "Yes"
    icon.value = R.drawable.ic_info_circle
    // Clip comes before background, so the popup colour is painted inside the 24dp rounded corners
    // and not as a square behind them.
    Column(
        Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .clip(RoundedCornerShape(24.dp))
            .background(LocalCustomColorsPalette.current.popupBackgroundColor),
        verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(26.dp))
        // The 5dp end padding is applied before the 32dp size, so the centred box is 37dp wide.
        // The icon therefore sits 2.5dp left of the true centre.
        Icon(
            painter = painterResource(id = icon.value),
            contentDescription = "",
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(end = 5.dp)
                .size(32.dp),
            tint = C_DB4437
        )

        Text(
            text = title.value, modifier = Modifier
                .padding(top = 14.dp),
            color = LocalCustomColorsPalette.current.titleColor,
            fontFamily = Fonts.semibold,
            fontSize = 17.sp,
        )

        // The message contains a newline, and both lines are centred within 30dp side insets.
        Text(
            text = message.value,
            color = LocalCustomColorsPalette.current.popupSubtitleTextColor,
            modifier = Modifier
                .padding(start = 30.dp, end = 30.dp, top = 10.dp),
            fontFamily = Fonts.regular,
            fontSize = 16.sp,
            textAlign = TextAlign.Center,

            )

        Spacer(modifier = Modifier.height(25.dp))

        // The left inset is 10dp padding plus a 20dp spacer, which makes 30dp. The right inset is
        // a 10dp spacer plus 10dp padding, which makes 20dp. With weight 1f each, the two buttons
        // split the remaining width equally.
        Row(
            Modifier
                .fillMaxWidth()
                .padding(start = 10.dp, end = 10.dp, bottom = 10.dp),
            horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top
        ) {

            Spacer(modifier = Modifier.width(20.dp))

            Text(
                text = noText.value,
                color = LocalCustomColorsPalette.current.popupCancelTextColor,
                modifier = Modifier
                    .weight(1f)
                    .clip(RoundedCornerShape(16.dp))
                    .background(
                        color = LocalCustomColorsPalette.current.popupCancelBackgroundColor
                    )
                    .padding(vertical = 13.dp)
                    .noRippleClickable {
                        // Nothing is changed here, so closing the popup on No is left to the
                        // caller.
                        noCancelClick()
                    },
                fontFamily = Fonts.medium, fontSize = 14.sp,
                textAlign = TextAlign.Center,
            )

            Spacer(modifier = Modifier.width(10.dp))

            Text(
                text = yesText.value,
                color = Color.White,
                modifier = Modifier
                    .weight(1f)
                    .clip(RoundedCornerShape(16.dp))
                    .background(C_DB4437)
                    .padding(vertical = 13.dp)
                    .noRippleClickable {
                        // The confirm button uses the same C_DB4437 red as the icon tint and hands
                        // control straight to the caller.
                        yesDeleteClick()

                    },
                fontFamily = Fonts.medium, fontSize = 14.sp,
                textAlign = TextAlign.Center,
            )

            Spacer(modifier = Modifier.width(10.dp))
        }

        // Together with the Row's 10dp bottom padding, this leaves 30dp below the buttons.
        Spacer(modifier = Modifier.height(20.dp))

    }
}
