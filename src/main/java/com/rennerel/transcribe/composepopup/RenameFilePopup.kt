/*
 * Shows a rounded popup where the user edits a file name and then saves or cancels. The text field
 * starts empty and takes the passed-in name once the first composition's effect runs, so the first
 * frame shows an empty field and the hint. Each edit updates the local text and a shared alpha
 * value, and that alpha both dims the Save button and decides whether a click on it is acted on.
 * Cancel calls noCancelClick and Save calls yesDeleteClick with the edited text, and each logs its
 * own analytics event through AnalyticsUtil.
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
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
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
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.rennerel.transcribe.R
import com.rennerel.transcribe.ui.screens.noRippleClickable
import com.rennerel.transcribe.ui.theme.C_C7C7CC
import com.rennerel.transcribe.ui.theme.LocalCustomColorsPalette
import com.rennerel.transcribe.utils.analytics.AnalyticsUtil
import com.rennerel.transcribe.utils.fonts.Fonts

/**
 * The caller owns closing the popup and the actual rename: this composable only hands back the
 * current text through yesDeleteClick, or signals cancel through noCancelClick.
 */
@Composable
fun RenameFilePopup(noCancelClick: () -> Unit, yesDeleteClick: (String) -> Unit, fileName: String) {
    // Holds the edited name, and is the single source for the field, the empty-name hint and the
    // value passed to yesDeleteClick.
    var etFileName by remember {
        mutableStateOf("")
    }

    // Acts as the Save button's enabled flag as well as its opacity. Only onValueChange changes
    // it, to 1.0 or 0.3, so until the user types, the button stays at full opacity whatever the
    // initial name is.
    val saveBtnAlpha = remember { mutableFloatStateOf(1.0f) }

    // Keyed on Unit, so it copies fileName into the field once per entry into composition. A later
    // change of the fileName argument does not reset text the user has already edited.
    LaunchedEffect(Unit) {
        etFileName = fileName
    }

    val context = LocalContext.current

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .clip(RoundedCornerShape(24.dp))
            .background(LocalCustomColorsPalette.current.popupBackgroundColor),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        Spacer(modifier = Modifier.height(15.dp))


        //Alert Header
        Row(
            modifier = Modifier.align(Alignment.CenterHorizontally),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_pen),
                contentDescription = "",
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .size(22.dp),
                tint = C_C7C7CC
            )
            Spacer(modifier = Modifier.width(7.dp))
            Text(
                text = context.getString(R.string.edit_name),
                modifier = Modifier.align(Alignment.CenterVertically),
                color = LocalCustomColorsPalette.current.titleColor,
                fontSize = 20.sp,
                fontFamily = Fonts.bold,
            )
        }

        // The hint appears whenever the text is empty: on the first frame before the effect runs,
        // when fileName is empty, or after the user clears the field.
        if(etFileName.isEmpty()) {
            Spacer(modifier = Modifier.height(10.dp))
            Text(
                text = context.getString(R.string.please_enter_filename),
                modifier = Modifier.align(Alignment.CenterHorizontally),
                color = LocalCustomColorsPalette.current.titleColor.copy(alpha = 0.8f),
                fontSize = 13.sp,
                fontFamily = Fonts.medium,
            )
        }

        Spacer(modifier = Modifier.height(10.dp))

        //Edit Box
        Card(
            modifier = Modifier
                .height(55.dp)
                .fillMaxWidth().padding(start = 30.dp, end =  30.dp),
            shape = RoundedCornerShape(10.dp),
            backgroundColor = LocalCustomColorsPalette.current.popupEditBackgroundColor,
            elevation = 0.dp
        ) {
            // Kept single-line, and the keyboard actions do nothing, so pressing the IME action
            // neither saves nor closes the popup; only the buttons do.
            TextField(
                value = etFileName,
                onValueChange = {
                    etFileName = it
                    if(etFileName.length == 1) {
                        // Fires each time the text becomes exactly one character, not only on the
                        // first keystroke. Typing "a" logs it, and so does deleting "ab" back down
                        // to "a".
                        AnalyticsUtil().analytics(context, context.getString(R.string.item_details_edit))
                    }
                    saveBtnAlpha.floatValue = if (etFileName.isNotEmpty()) 1.0f else 0.3f
                },
                modifier = Modifier.fillMaxWidth(),
                textStyle = TextStyle(
                    color = LocalCustomColorsPalette.current.titleColor,
                    fontSize = 14.sp,
                    fontFamily = Fonts.regular,
                ),
                keyboardOptions = KeyboardOptions(
                    imeAction = ImeAction.Default
                ),
                keyboardActions = KeyboardActions(onAny = {}),
                singleLine = true,
                colors = TextFieldDefaults.textFieldColors(
                    cursorColor = LocalCustomColorsPalette.current.themeColor,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                    disabledIndicatorColor = Color.Transparent,
                    errorIndicatorColor = Color.Transparent
                ),
            )
        }

        Spacer(modifier = Modifier.height(30.dp))

        //Yes No Buttons
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 10.dp, end = 10.dp, bottom = 10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {

            // The 20dp leading spacer, together with the 10dp row padding, gives about 30dp on the
            // left. On the right there are only 10dp of spacer plus 10dp of padding, so the
            // buttons sit slightly off centre relative to the 30dp-padded edit box.
            Spacer(modifier = Modifier.width(20.dp))

            //No Button
            Text(
                text = context.getString(R.string.cancel),
                modifier = Modifier
                    .weight(1f)
                    .clip(RoundedCornerShape(16.dp))
                    .background(LocalCustomColorsPalette.current.popupCancelBackgroundColor)
                    .padding(vertical = 13.dp)
                    .noRippleClickable {
                        noCancelClick()
                        AnalyticsUtil().analytics(context, context.getString(R.string.item_details_edit_cancel))
                    },
                color = LocalCustomColorsPalette.current.popupCancelTextColor,
                fontSize = 14.sp,
                fontFamily = Fonts.medium,
                textAlign = TextAlign.Center
            )

            Spacer(modifier = Modifier.width(10.dp))

            // Both buttons have weight 1f, so they split the width left over after the spacers
            // equally. Only this Card fades with saveBtnAlpha; the Cancel text keeps full opacity.
            Card(
                modifier = Modifier.weight(1f).alpha(saveBtnAlpha.floatValue).noRippleClickable {
                    // An exact float comparison works here because only the literals 1.0f and 0.3f
                    // are ever assigned. At 0.3 the click is swallowed, with no callback and no
                    // analytics.
                    if (saveBtnAlpha.floatValue == 1.0f) {
                        yesDeleteClick(etFileName)
                        AnalyticsUtil().analytics(context, context.getString(R.string.item_details_edit_save))
                    }
                },
                shape = RoundedCornerShape(16.dp),
                backgroundColor = LocalCustomColorsPalette.current.popupDoneBackgroundColor,
                elevation = 0.dp
            ) {
                //Yes Button
                Text(
                    text = context.getString(R.string.save),
                    modifier = Modifier
                        .padding(vertical = 13.dp),
                    color = Color.White,
                    fontSize = 14.sp,
                    fontFamily = Fonts.medium,
                    textAlign = TextAlign.Center,
                )
            }

            Spacer(modifier = Modifier.width(10.dp))
        }
        Spacer(modifier = Modifier.height(20.dp))
    }
}

@Preview
@Composable
fun PreviewDialogRenameFilePopup() {
    // An empty name shows the hint text in the preview while the Save button stays at full
    // opacity.
    RenameFilePopup({}, {}, "")
}
