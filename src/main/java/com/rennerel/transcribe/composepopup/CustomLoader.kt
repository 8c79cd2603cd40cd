/*
 * Shows a full-screen loading screen with a looping Lottie animation and a "please wait" caption
 * in the custom palette's colors. The Surface fills the screen and the Box paints the loader
 * background color. Both children center themselves, so the Box's TopStart alignment never applies
 * to them.
 */
package com.rennerel.transcribe.composepopup

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.rennerel.transcribe.R
import com.rennerel.transcribe.ui.theme.LocalCustomColorsPalette
import com.rennerel.transcribe.utils.fonts.Fonts

@Composable
fun CustomLoader() {
    // The context is read here only to resolve the caption's string resource.
    val context = LocalContext.current
    Surface(
        modifier = Modifier.fillMaxSize()
    )
    {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(LocalCustomColorsPalette.current.loaderBackgroundColor),
            contentAlignment = Alignment.TopStart
        ) {
            // The composition stays null until the raw resource has loaded, so the animation is
            // blank at first.
            val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.loader))

            // IterateForever keeps the animation looping for as long as the loader is on screen.
            LottieAnimation(
                composition = composition,
                modifier = Modifier
                    .size(160.dp)
                    .align(Alignment.Center),
                iterations = LottieConstants.IterateForever
            )
            // The 120dp top padding makes the centered element 120dp taller, which moves the text
            // about 60dp below center, inside the lower half of the 160dp animation.
            Text(
                text = context.getString(R.string.please_wait),
                modifier = Modifier
                    .align(Alignment.Center)
                    .fillMaxWidth()
                    .padding(top = 120.dp),
                color = LocalCustomColorsPalette.current.titleColor,
                fontSize = 20.sp,
                fontFamily = Fonts.semibold,
                textAlign = TextAlign.Center
            )
        }
    }
}

@Composable
@Preview
fun PreviewCustomLoader() {
    // The preview renders the same loader with no parameters.
    CustomLoader()
}
