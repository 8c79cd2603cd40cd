/*
 * Shows a full-screen offline state: a looping Lottie animation centred in a white Box, with a
 * title, an explanatory line and a Retry button in a Column centred over the same Box. The screen
 * keeps no state of its own. Tapping the Retry card only calls the caller's onRetryClick, so any
 * connection check must happen in the caller. The two text colours are fixed theme constants,
 * while the button's border, icon and label all use LocalCustomColorsPalette's
 * noInternetThemeColor. A preview function renders it with a no-op callback.
 */
package com.rennerel.transcribe.composepopup

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.rennerel.transcribe.R
import com.rennerel.transcribe.ui.screens.noRippleClickable
import com.rennerel.transcribe.ui.theme.C_191B1F
import com.rennerel.transcribe.ui.theme.C_6D7988
import com.rennerel.transcribe.ui.theme.LocalCustomColorsPalette
import com.rennerel.transcribe.utils.fonts.Fonts

/**
 * Stateless composable: onRetryClick is invoked once per tap on the Retry card, and nothing here
 * disables the card while a retry is in progress.
 */
@Composable
fun NoInternetScreen(onRetryClick : () -> Unit) {
    // The Context is captured once so the three labels can be read with getString.
    val context = LocalContext.current
    Surface(modifier = Modifier.fillMaxSize()) {
        // The Box stacks the animation and the Column as siblings, both aligned to the centre, so
        // they are positioned independently of each other.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0xFFFFFEFF))
        ){

            // Read through the delegate so the screen recomposes when the raw resource finishes
            // loading. Until then the composition is null and no animation frame is drawn.
            val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.no_internet))
            // Int.MAX_VALUE iterations keeps the animation looping for as long as the screen is
            // shown.
            LottieAnimation(
                composition,
                modifier = Modifier
                    .size(150.dp)
                    .align(Alignment.Center),
                isPlaying = true,
                iterations = Int.MAX_VALUE,
            )

            // The whole Column is centred, so the button and labels move together whenever any
            // text wraps to extra lines.
            Column(
                modifier = Modifier
                    .align(Alignment.Center)
            ) {

                // The 200dp gap pushes the labels down from the Box centre, where the 150dp
                // animation is drawn.
                Spacer(modifier = Modifier.height(200.dp))
                Text(
                    text = context.getString(R.string.no_internet_connection),
                    modifier = Modifier
                        .fillMaxWidth(),
                    color = C_191B1F,
                    fontSize = 17.sp,
                    fontFamily = Fonts.semibold,
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(10.dp))
                Text(
                    text = context.getString(R.string.no_internet_str),
                    modifier = Modifier
                        .fillMaxWidth(),
                    color = C_6D7988,
                    fontSize = 14.sp,
                    fontFamily = Fonts.regular,
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(24.dp))
                // The card has a fixed width of 120dp, and the click target is the whole card, not
                // just the icon or text.
                Card(
                    shape = RoundedCornerShape(12.dp),
                    modifier = Modifier
                        .width(120.dp)
                        .align(Alignment.CenterHorizontally)
                        .noRippleClickable {
                            // This only forwards the tap; no retry logic runs in this screen.
                            onRetryClick()
                        },
                    border = BorderStroke(1.dp, LocalCustomColorsPalette.current.noInternetThemeColor),
                    elevation = 0.dp
                ) {
                    Row(
                        modifier = Modifier
                            .wrapContentWidth()
                            .padding(top = 7.dp, bottom = 7.dp),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {

                        // The tint and the border share noInternetThemeColor, so changing that
                        // palette entry restyles the entire button.
                        Icon(
                            painter = painterResource(id = R.drawable.ic_retry),
                            contentDescription = "",
                            modifier = Modifier.size(22.dp).align(Alignment.CenterVertically),
                            tint = LocalCustomColorsPalette.current.noInternetThemeColor
                        )

                        Spacer(modifier = Modifier.width(10.dp))

                        Text(
                            text = context.getString(R.string.retry),
                            modifier = Modifier.align(Alignment.CenterVertically),
                            color = LocalCustomColorsPalette.current.noInternetThemeColor,
                            fontSize = 14.sp,
                            fontFamily = Fonts.medium,
                            textAlign = TextAlign.Center
                        )

                    }
                }
            }
        }
    }
}


/**
 * The stacked preview annotations render this one preview in several device configurations.
 */
@Composable
@SmallPreview
@LandscapePreview
@TabletPreview
@FoldablePreview
fun PreviewNoInternetScreen() {
    // The empty lambda makes Retry do nothing in the preview.
    NoInternetScreen({

    })
}
