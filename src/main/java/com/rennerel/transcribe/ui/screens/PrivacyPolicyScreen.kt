/*
 * Shows the privacy policy as a full-screen modal bottom sheet with a header row and a WebView
 * that loads a page from the app's assets. PrivacyPolicyScreen opens the sheet already expanded
 * and hands the header and page to BottomSheetContent. The close icon in the header pops the
 * navigation back stack, which takes the user back to the previous destination.
 */
package com.rennerel.transcribe.ui.screens

import android.content.Context
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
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
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.NavHostController
import com.rennerel.transcribe.R
import com.rennerel.transcribe.ui.theme.LocalCustomColorsPalette
import com.rennerel.transcribe.ui.theme.TranscribeAppTheme
import com.rennerel.transcribe.utils.fonts.Fonts

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun PrivacyPolicyScreen(navController: NavHostController) {

    // With skipHalfExpanded set, the sheet starts fully expanded and never rests at half height.
    val bottomSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Expanded,
        skipHalfExpanded = true
    )

    // Sheet gestures are off, so a drag cannot hide the sheet and the header's close icon is the
    // on-screen way out; the empty content leaves nothing behind the sheet.
    ModalBottomSheetLayout(
        sheetState = bottomSheetState,
        sheetContent = { BottomSheetContent(navController) },
        sheetGesturesEnabled = false,
        content = {

        }
    )
}


@Composable
fun BottomSheetContent(navController: NavHostController) {

    // The same Context resolves the title string, builds the WebView and is passed to the close
    // handler.
    val context = LocalContext.current
    // statusBarsPadding keeps the header below the status bar, while the splashBG background still
    // fills the full area.
    Surface(
        modifier = Modifier
            .fillMaxSize()
            .background(LocalCustomColorsPalette.current.splashBG)
            .statusBarsPadding()
    ) {


        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(LocalCustomColorsPalette.current.splashBG),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {

            // The 55dp row holds two overlapping children, with the title pinned to the start and
            // the close icon to the end, both vertically centred.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(55.dp)
                    .align(Alignment.CenterHorizontally)
                    .background(LocalCustomColorsPalette.current.splashBG),
                contentAlignment = Alignment.TopStart
            ) {
                Text(
                    text = context.getString(R.string.privacy_policy_caps),
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .padding(start = 14.dp),
                    color = LocalCustomColorsPalette.current.titleColor,
                    fontSize = 18.sp,
                    fontFamily = Fonts.medium
                )

                Icon(
                    painterResource(id = R.drawable.ic_close),
                    contentDescription = "",
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .padding(end = 14.dp)
                        .size(25.dp)
                        .noRippleClickable {
                            // The tap goes through the close handler instead of popping inline, so
                            // the header does not need to know how navigation is done.
                            onPrivacyCloseClick(navController, context)
                        },
                    tint = LocalCustomColorsPalette.current.titleColor
                )


            }
            Spacer(
                modifier = Modifier.height(14.dp)
            )
            // The factory builds the WebView when the view first enters the composition, and the
            // page is loaded at that point.
            AndroidView(
                factory = {
                    createPrivacyPolicyWebView(context)
                },
                modifier = Modifier
                    .fillMaxSize()
                    .background(LocalCustomColorsPalette.current.splashBG)
            )
        }
    }
}

/**
 * The policy page is bundled with the app, like the terms of use.
 */
private fun createPrivacyPolicyWebView(context: Context): WebView = WebView(context).apply {
    // A plain WebViewClient keeps links that are tapped inside the page in this WebView instead of
    // passing them to another app.
    webViewClient = WebViewClient()
    loadUrl("file:///android_asset/privacy.html")
}

private fun onPrivacyCloseClick(navController: NavHostController, context: Context) {
    // This removes the current destination, so the screen before the policy is shown again.
    navController.popBackStack()
}

@Preview(showSystemUi = true)
@Composable
fun PrivacyPolicyScreenPreview() {
    // The preview applies the theme with darkTheme set to true.
    TranscribeAppTheme(darkTheme = true) {

    }

}
