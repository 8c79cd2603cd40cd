/*
 * Shows a three-page onboarding carousel. Each page has a Lottie animation over a background
 * image, page dots, a title and subtitle, and a button that either moves to the next page or
 * finishes onboarding. One remembered index, currentString, drives everything on screen: both
 * AnimatedContent blocks, the dot widths and colours, whether the skip row is visible, and what
 * the button does. The button label is kept in separate state, which the upper AnimatedContent
 * writes while it composes each page. Finishing, by skip or by the last page's button, navigates
 * to the login route and pops the onboarding route inclusively, then sends a Singular event and an
 * analytics event.
 */
package com.rennerel.transcribe.ui.screens

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.rennerel.transcribe.R
import com.rennerel.transcribe.navigation.route.Screen
import com.rennerel.transcribe.ui.theme.C_1D62EB
import com.rennerel.transcribe.ui.theme.LocalCustomColorsPalette
import com.rennerel.transcribe.ui.theme.TranscribeAppTheme
import com.rennerel.transcribe.utils.analytics.AnalyticsUtil
import com.rennerel.transcribe.utils.fonts.Fonts
import com.singular.sdk.Singular

@Composable
fun OnBoardingScreen(navController: NavHostController) {
    StatusBarColor()
    NavigationBarColor()

    val context = LocalContext.current
    // These three lists run in parallel and are read with the same page index. Adding a page means
    // extending all of them and the when that sets the button label.
    val textList = listOf(
        context.getString(R.string.ob_1_title),
        context.getString(R.string.ob_2_title),
        context.getString(R.string.ob_3_title),
    )
    val textListSubtitle = listOf(
        context.getString(R.string.ob_1_subtitle),
        context.getString(R.string.ob_2_subtitle),
        context.getString(R.string.ob_3_subtitle),
    )

    val lottieAnimList = listOf(
        R.raw.machine_transcription,
        R.raw.audio_quality,
        R.raw.free_time,
    )

    // Page index, starting at 0. It changes only through the button, which adds 1, and the
    // button's last-page check stops it at textList.size - 1, which is 2. Because it is held with
    // remember, it goes back to 0 if the activity is recreated.
    var currentString by remember { mutableIntStateOf(0) }

    // Starts empty and gets its text only when the page content in the upper AnimatedContent
    // composes.
    var btnStr by remember { mutableStateOf("") }

    // The Unit key makes this effect run once each time the screen enters composition, so
    // recompositions do not log the view event again.
    LaunchedEffect(Unit) {
        AnalyticsUtil().analytics(context, context.getString(R.string.onboarding_view))
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(LocalCustomColorsPalette.current.splashBG)
            .statusBarsPadding()
            .systemBarsPadding(), contentAlignment = Alignment.TopStart
    ) {
        // The skip row is hidden on the last page. With three animations that means index 2, where
        // the button already offers the finishing action.
        if (currentString != lottieAnimList.size - 1) {
            Row(
                modifier = Modifier
                    .wrapContentWidth()
                    .align(Alignment.TopEnd)
                    .padding(end = 20.dp, top = 20.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = context.getString(R.string.skip),
                    fontFamily = Fonts.semibold,
                    color = LocalCustomColorsPalette.current.textBlackColor.copy(0.75f),
                    letterSpacing = 0.sp,
                    softWrap = false,
                    fontSize = 17.sp
                )
                // The click handler is on the icon alone, so only the arrow reacts to a tap, not
                // the text beside it.
                Icon(
                    painter = painterResource(id = R.drawable.ic_forward),
                    contentDescription = "",
                    modifier = Modifier
                        .noRippleClickable {
                            // popUpTo with inclusive = true removes the onboarding entry from the
                            // back stack, so pressing back on the login screen does not return
                            // here.
                            navController.navigate(Screen.LoginScreen.route) {
                                popUpTo(Screen.OnBoardingScreen.route) {
                                    inclusive = true
                                }
                            }
                            // The skip path and the get-started path send the same Singular event
                            // name. They differ only in the AnalyticsUtil event.
                            Singular.event("ob_complete")
                            AnalyticsUtil().analytics(
                                context,
                                context.getString(R.string.onboarding_skip)
                            )
                        }
                        .size(20.dp)
                        .padding(start = 4.dp)
                        .align(Alignment.CenterVertically),
                    tint = LocalCustomColorsPalette.current.textBlackColor.copy(0.75f)
                )
            }
        }

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = 100.dp)
                .align(Alignment.TopCenter),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Crossfades the artwork whenever currentString changes. The content lambda receives
            // the page being shown as targetCount and reads every list by that index instead of by
            // currentString.
            AnimatedContent(
                targetState = currentString,
                modifier = Modifier
                    .fillMaxWidth(0.8f)
                    .aspectRatio(1f),
                transitionSpec = {
                    fadeIn() togetherWith fadeOut()
                }, label = ""
            ) { targetCount ->
                // The button label follows the page being shown
                when (targetCount) {
                    // Indices 0 and 1 give the continue label and index 2 gives get started. Any
                    // other index would leave btnStr as it was.
                    0 -> {
                        btnStr = context.getString(R.string.continue_)
                    }

                    1 -> {
                        btnStr = context.getString(R.string.continue_)
                    }

                    2 -> {
                        btnStr = context.getString(R.string.get_started)
                    }
                }
                Image(
                    painter = painterResource(id = R.drawable.img_onboarding_bg),
                    contentDescription = "Splash Image",
                )
                // The raw resource is picked by page index: 0 for machine_transcription, 1 for
                // audio_quality, 2 for free_time. The composition loads asynchronously, so
                // composition.value stays null until it is ready.
                val composition =
                    rememberLottieComposition(LottieCompositionSpec.RawRes(lottieAnimList[targetCount]))
                // IterateForever loops the animation for as long as its page is shown.
                // restartOnPlay = false keeps it from jumping back to the start if isPlaying were
                // toggled.
                LottieAnimation(
                    composition = composition.value,
                    isPlaying = true,
                    restartOnPlay = false,
                    iterations = LottieConstants.IterateForever,
                    modifier = Modifier
                        .fillMaxWidth(0.26f)
                        .aspectRatio(0.5f)
                        .padding(45.dp)
                )
            }
        }


        Column(
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, end = 20.dp, top = 15.dp, bottom = 35.dp)
                .align(Alignment.BottomCenter)
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Draws one dot per title. The active dot animates to 20dp wide at full colour and
                // the others to 6dp at half alpha, each over 500ms. For example, going from page 0
                // to page 1 shrinks dot 0 from 20dp to 6dp while dot 1 grows from 6dp to 20dp.
                for (i in textList.indices) {
                    val width by animateDpAsState(
                        targetValue = if (currentString == i) 20.dp else 6.dp,
                        animationSpec = tween(500),
                        label = ""
                    )
                    val color by animateColorAsState(
                        targetValue = if (currentString == i) C_1D62EB
                        else C_1D62EB.copy(0.5f),
                        animationSpec = tween(500),
                        label = ""
                    )
                    Box(
                        modifier = Modifier
                            .padding(2.5.dp)
                            .clip(CircleShape)
                            .background(color)
                            .height(6.dp)
                            .width(width)
                    )
                }
            }
            Spacer(modifier = Modifier.height(10.dp))
            // A second AnimatedContent crossfades the title and subtitle on the same key, so text
            // and artwork change together.
            AnimatedContent(
                targetState = currentString,
                transitionSpec = {
                    fadeIn() togetherWith fadeOut()
                }, label = ""
            ) { targetCount ->
                Column(
                    verticalArrangement = Arrangement.Bottom,
                    horizontalAlignment = Alignment.CenterHorizontally,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 20.dp, end = 20.dp, bottom = 35.dp)
                ) {
                    // softWrap = false keeps each title on one line. A title wider than the screen
                    // is cut off rather than wrapped.
                    Text(
                        text = textList[targetCount],
                        color = LocalCustomColorsPalette.current.textBlack,
                        fontFamily = Fonts.bold,
                        letterSpacing = 0.sp,
                        textAlign = TextAlign.Center,
                        fontSize = 24.sp,
                        softWrap = false,
                        modifier = Modifier.fillMaxWidth()
                    )
                    Spacer(modifier = Modifier.height(10.dp))
                    // The subtitle may wrap, so its height can vary between pages.
                    Text(
                        text = textListSubtitle[targetCount],
                        color = LocalCustomColorsPalette.current.obSubTextColor,
                        fontFamily = Fonts.regular,
                        letterSpacing = 0.sp,
                        textAlign = TextAlign.Center,
                        fontSize = 17.sp,
                        softWrap = true,
                        modifier = Modifier.fillMaxWidth(),

                        )
                }
            }

            Spacer(modifier = Modifier.height(20.dp))
            // On pages before the last, a tap logs the continue event and adds 1 to currentString,
            // which moves the dots, artwork, text and label together. On the last page it logs get
            // started and navigates instead. Traced from the start: a tap at 0 gives 1, a tap at 1
            // gives 2 and hides skip, and a tap at 2 leaves for login.
            Button(
                onClick = {
                    if (currentString == textList.size - 1) {
                        AnalyticsUtil().analytics(
                            context,
                            context.getString(R.string.onboarding_getstarted)
                        )
                        // Navigation here uses the same back-stack rule as the skip icon, so both
                        // exits leave the stack in the same state.
                        navController.navigate(Screen.LoginScreen.route) {
                            popUpTo(Screen.OnBoardingScreen.route) {
                                inclusive = true
                            }
                        }
                        Singular.event("ob_complete")
                    } else {
                        AnalyticsUtil().analytics(
                            context,
                            context.getString(R.string.onboarding_continue)
                        )
                        currentString += 1
                    }
                },
                shape = RoundedCornerShape(16.dp),
                modifier = Modifier.fillMaxWidth(),
                colors = ButtonDefaults.buttonColors(
                    containerColor = LocalCustomColorsPalette.current.themeColor,
                    contentColor = Color.White
                ),
                elevation = ButtonDefaults.elevatedButtonElevation(
                    defaultElevation = 0.dp
                )
            ) {
                // Shows btnStr, which the upper AnimatedContent sets, so the label follows the
                // page being shown.
                Text(
                    text = btnStr,
                    color = Color.White,
                    fontFamily = Fonts.semibold,
                    letterSpacing = 0.sp,
                    fontSize = 17.sp,
                    softWrap = false,
                    modifier = Modifier.padding(top = 8.dp, bottom = 8.dp)
                )
            }

        }
    }
}

/**
 * Preview in dark theme, using a nav controller that is created here and has no NavHost or graph
 * attached.
 */
@Preview
@Composable
fun OnBoardingScreenPreview() {
    TranscribeAppTheme(darkTheme = true) {
        OnBoardingScreen(rememberNavController())
    }
}
