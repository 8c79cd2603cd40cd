/*
 * Shows the terms of use as a screen built from a modal bottom sheet that opens fully expanded and
 * fills the screen, with nothing behind it. The sheet cannot be dragged away, so the close icon,
 * which pops the navigation back stack, is the only way to leave through the sheet itself.
 */
package com.rennerel.transcribe.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.NavHostController
import com.rennerel.transcribe.R
import com.rennerel.transcribe.ui.theme.LocalCustomColorsPalette
import com.rennerel.transcribe.utils.fonts.Fonts

/**
 * The terms of use in a full-height sheet, like the privacy policy: a title row with a close icon
 * over a WebView of the bundled tou.html.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun TermsOfServiceScreen(navController: NavHostController) {
    val context = LocalContext.current
    // Starting Expanded with skipHalfExpanded set means the sheet never rests at half height, and
    // the first frame already shows it at full size.
    val bottomSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Expanded,
        skipHalfExpanded = true
    )
    // Gestures are off so a swipe cannot hide the sheet while its route stays on the back stack.
    // The empty content leaves nothing underneath to reveal.
    ModalBottomSheetLayout(
        sheetState = bottomSheetState,
        sheetContent = {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(LocalCustomColorsPalette.current.splashBG)
                    .statusBarsPadding()
            ) {
                // The row is a fixed 55 dp. Title and icon are placed by align inside one Box, at
                // the start and end edges, so they share a line without a Row.
                Box(modifier = Modifier.fillMaxWidth().height(55.dp)) {
                    Text(
                        text = context.getString(R.string.terms_of_use).uppercase(),
                        modifier = Modifier.align(Alignment.CenterStart).padding(start = 14.dp),
                        color = LocalCustomColorsPalette.current.titleColor,
                        fontSize = 18.sp,
                        fontFamily = Fonts.medium
                    )
                    // Tapping the icon pops this route from the back stack, which is how the user
                    // leaves the sheet.
                    Icon(
                        painterResource(id = R.drawable.ic_close),
                        contentDescription = "",
                        modifier = Modifier
                            .align(Alignment.CenterEnd)
                            .padding(end = 14.dp)
                            .size(25.dp)
                            .noRippleClickable { navController.popBackStack() },
                        tint = LocalCustomColorsPalette.current.titleColor
                    )
                }
                // fillMaxSize gives the web content all of the column's remaining height below the
                // title row.
                AndroidView(factory = TouWebViewFactory(context), modifier = Modifier.fillMaxSize())
            }
        },
        sheetGesturesEnabled = false,
        content = {}
    )
}
