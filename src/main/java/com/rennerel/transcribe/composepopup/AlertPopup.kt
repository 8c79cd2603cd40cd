/*
 * Renders the body of a confirmation dialog whose texts and icon are picked from a mode string,
 * then passes the two button taps back to the caller. AlertPopup reads localized strings from the
 * current Context into remembered state and lays out an icon, a title, a subtitle and a row of two
 * equal-width buttons on a rounded card coloured from LocalCustomColorsPalette. Nothing here hides
 * or dismisses the popup, so closing it is up to the noCancelClick and yesDeleteClick handlers.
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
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
import com.rennerel.transcribe.ui.theme.C_DB4437
import com.rennerel.transcribe.ui.theme.LocalCustomColorsPalette
import com.rennerel.transcribe.utils.fonts.Fonts

@Composable
fun AlertPopup(isFrom: String, noCancelClick: () -> Unit, yesDeleteClick: () -> Unit) {

    val context = LocalContext.current
    // Each value starts empty, with icon set to 0, but the branch below overwrites all five on
    // every composition before they are read, so the initial values are never drawn.
    var title by remember { mutableStateOf("") }
    var subtitle by remember { mutableStateOf("") }
    var cancelText by remember { mutableStateOf("") }
    var confirmtext by remember { mutableStateOf("") }
    var icon by remember { mutableStateOf(0) }

    // Determine the content based on the isFrom parameter
    if (isFrom == "SignOut") {
        // Matching is exact and case-sensitive. "SignOut" gives yes/no labels and the sign-out
        // icon, and "DeleteAccount" gives no-cancel/yes-delete labels with the account icon. Any
        // other value, including the empty string used by the preview, falls through to the
        // delete-file texts and icon.
        title = context.getString(R.string.are_you_sure)
        subtitle = context.getString(R.string.are_you_sure_you_want_to_signout)
        cancelText = context.getString(R.string.no)
        confirmtext = context.getString(R.string.yes)
        icon = R.drawable.ic_signout
    } else if (isFrom == "DeleteAccount") {
        title = context.getString(R.string.are_you_sure)
        subtitle = context.getString(R.string.del_acc_subtitle)
        cancelText = context.getString(R.string.no_cancel)
        confirmtext = context.getString(R.string.yes_delete)
        icon = R.drawable.ic_delete_acc
    } else {
        title = context.getString(R.string.delete_this_file)
        subtitle = context.getString(R.string.del_file_subtitle)
        cancelText = context.getString(R.string.no_cancel)
        confirmtext = context.getString(R.string.yes_delete)
        icon = R.drawable.ic_delete
    }

    val colorPalette = LocalCustomColorsPalette.current


    // The card only fills the width it is given and wraps its height, so the caller decides the
    // popup's outer size and placement.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .clip(RoundedCornerShape(24.dp))
            .background(colorPalette.popupBackgroundColor),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        Spacer(modifier = Modifier.height(15.dp))
        // The tint is the same C_DB4437 used as the confirm button's background, so the icon
        // matches the destructive action whatever the palette.
        Icon(
            painter = painterResource(id = icon),
            contentDescription = "",
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .alpha(0.8f)
                .size(45.dp),
            tint = C_DB4437
        )
        Text(
            text = title,
            modifier = Modifier.padding(top = 15.dp),
            color = colorPalette.titleColor,
            fontSize = 17.sp,
            fontFamily = Fonts.semibold
        )

        Text(
            text = subtitle,
            modifier = Modifier.padding(start = 30.dp, top = 10.dp, end = 30.dp),
            color = colorPalette.popupSubtitleTextColor,
            fontSize = 16.sp,
            fontFamily = Fonts.regular,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(25.dp))

        // Horizontal insets are uneven. On the left there is 10dp of padding plus the 20dp spacer,
        // giving 30dp. On the right there is 10dp of padding plus the trailing 10dp spacer, giving
        // 20dp. The two weight(1f) buttons split what remains equally around their 10dp gap.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 10.dp, end = 10.dp, bottom = 10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {

            Spacer(modifier = Modifier.width(20.dp))

            // Clip comes before background, so the fill gets rounded corners. Background comes
            // before the vertical padding, so the colour also covers that padding.
            Text(
                text = cancelText,
                modifier = Modifier
                    .weight(1f)
                    .clip(RoundedCornerShape(16.dp))
                    .background(colorPalette.popupCancelBackgroundColor)
                    .padding(top = 13.dp, bottom = 13.dp)
                    .noRippleClickable {
                        // The tap only forwards to the caller; no local state changes here.
                        noCancelClick.invoke()
                    },
                color = colorPalette.popupCancelTextColor,
                fontSize = 14.sp,
                fontFamily = Fonts.medium,
                textAlign = TextAlign.Center
            )

            Spacer(modifier = Modifier.width(10.dp))


            // The confirm button uses a fixed white label and C_DB4437 background instead of
            // palette colours, so it looks the same in every theme.
            Text(
                text = confirmtext,
                modifier = Modifier
                    .weight(1f)
                    .clip(RoundedCornerShape(16.dp))
                    .background(C_DB4437)
                    .padding(top = 13.dp, bottom = 13.dp)
                    .noRippleClickable {
                        yesDeleteClick.invoke()
                    },
                color = Color.White,
                fontSize = 14.sp,
                fontFamily = Fonts.medium,
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.width(10.dp))
        }

        Spacer(modifier = Modifier.height(20.dp))
    }
}


@Preview
@Composable
fun PreviewAlertPopup() {
    // An empty mode selects the delete-file variant, and both callbacks do nothing.
    AlertPopup("", {}, {})
}
