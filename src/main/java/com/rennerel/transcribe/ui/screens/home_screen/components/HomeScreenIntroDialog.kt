/*
 * Shows a three-page dialog, one page at a time, built from IntroItem entries that each hold a
 * looping animation, a title and a description. A remembered page index picks which entry the
 * animation box, title, description and button label show. The button moves the index forward and,
 * on the last page, calls onDismiss. Indicator draws one dot per page, with the current page's dot
 * larger and in the active color. LottieAnimationView loads and loops the raw animation for the
 * current page.
 */
package com.rennerel.transcribe.ui.screens.home_screen.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.rennerel.transcribe.R
import com.rennerel.transcribe.data.modelclass.IntroItem
import com.rennerel.transcribe.ui.theme.LocalCustomColorsPalette
import com.rennerel.transcribe.utils.fonts.Fonts

@Composable
fun HomeScreenIntroDialog(onDismiss: () -> Unit) {
    // Starts on page 0. Each button press writes this state, which recomposes the dialog with the
    // next entry. Plain remember keeps it only while this composition lives.
    val currentIndex = remember { mutableIntStateOf(0) }
    // Rebuilt on every recomposition because stringResource must be read inside composition. The
    // order of entries sets the page order and the dot order.
    val items = listOf(
        IntroItem(
            lottieResId = R.raw.popup_01,
            title = stringResource(R.string.new_feature_alert_live_transcription_with_ai_insights),
            description = stringResource(R.string.experience_conversations_like_never_before_real_time_transcriptions_and_ai_powered_insights_now_available)
        ),
        IntroItem(
            lottieResId = R.raw.popup_02,
            title = stringResource(R.string.share_save_and_act),
            description = stringResource(R.string.seamlessly_revisit_and_share_conversations_transcriptions_that_evolve_with_you)
        ),
        IntroItem(
            lottieResId = R.raw.popup_03,
            title = stringResource(R.string.unlock_ai_driven_insights),
            description = stringResource(R.string.get_more_from_every_conversation_summarize_ask_and_explore_with_powerful_ai_at_your_command)
        )
    )

    // Back press and taps outside are both turned off, so inside this dialog only the last page's
    // button calls onDismiss.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false
        )
    ) {
        // The 24dp corner radius is used for both the fill and the border, so the outline follows
        // the rounded edge.
        Surface(
            shape = RoundedCornerShape(24.dp),
            color = LocalCustomColorsPalette.current.dialogColor,
            modifier = Modifier
                .width(300.dp)
                .height(426.dp)
                .border(
                    width = 1.dp,
                    color = LocalCustomColorsPalette.current.dialogBorderColor,
                    shape = RoundedCornerShape(24.dp)
                )
        ) {
            // 24dp padding inside the 300dp-wide surface leaves 252dp of content width, the same
            // width as the animation box. SpaceBetween spreads any spare height among the
            // children.
            Column(
                modifier = Modifier
                    .padding(24.dp)
                    .fillMaxSize(),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                Box(
                    modifier = Modifier.width(252.dp).height(160.dp).background(
                        LocalCustomColorsPalette.current.lottieBgColor,
                        RoundedCornerShape(16.dp)
                    ),
                    contentAlignment = Alignment.Center
                ) {
                    // Indexing is safe because the button never raises the index past items.size -
                    // 1.
                    LottieAnimationView(items[currentIndex.intValue].lottieResId)
                }

                Spacer(modifier = Modifier.height(16.dp))

                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center,
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // With three pages this gives dot, 4dp, dot, 4dp, dot. The active dot is 8dp
                    // and the others 7dp, so the row is 8 + 7 + 7 + 8 = 30dp wide.
                    items.forEachIndexed { index, _ ->
                        Indicator(isActive = index == currentIndex.intValue)
                        // Skips the spacer after the last dot so the row stays centered.
                        if (index < items.size - 1) {
                            Spacer(modifier = Modifier.width(4.dp))
                        }
                    }
                }

                Spacer(modifier = Modifier.height(16.dp))

                // Title
                Text(
                    text = items[currentIndex.intValue].title,
                    fontSize = 17.sp,
                    color = LocalCustomColorsPalette.current.introTitleColor,
                    fontWeight = FontWeight.W600,
                    fontFamily = Fonts.bold,
                    lineHeight = 24.sp,
                    textAlign = TextAlign.Center
                )

                Spacer(modifier = Modifier.height(8.dp))

                Text(
                    text = items[currentIndex.intValue].description,
                    fontSize = 15.sp,
                    color = LocalCustomColorsPalette.current.introDescriptionColor,
                    fontWeight = FontWeight.W400,
                    fontFamily = Fonts.regular,
                    lineHeight = 20.sp,
                    textAlign = TextAlign.Center
                )

                Spacer(modifier = Modifier.height(16.dp))

                // Pages 0 and 1 advance to the next page. On page 2 (items.size - 1) the press
                // goes to onDismiss instead, and the index stays put.
                Button(
                    onClick = {
                        if (currentIndex.intValue < items.size - 1) {
                            currentIndex.intValue += 1
                        } else {
                            onDismiss()
                        }
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = LocalCustomColorsPalette.current.introButtonColor),
                    shape = RoundedCornerShape(14.dp),
                ) {
                    // Uses the same test as onClick, so the label reads "next" on pages 0 and 1
                    // and "got it" on the page whose press dismisses.
                    Text(
                        text = if (currentIndex.intValue < items.size - 1) stringResource(R.string.next) else stringResource(
                            R.string.got_it
                        ),
                        color = Color.White,
                        fontSize = 15.sp,
                        fontFamily = Fonts.bold
                    )
                }

            }
        }
    }
}

/**
 * Draws a single circular dot. Active dots get the palette's active color and are 1dp larger than
 * inactive ones.
 */
@Composable
fun Indicator(isActive: Boolean) {
    val color =
        if (isActive) LocalCustomColorsPalette.current.indicatorActiveColor else LocalCustomColorsPalette.current.indicatorInActiveColor
    Box(
        modifier = Modifier
            .size(if (isActive) 8.dp else 7.dp)
            .background(color, CircleShape)
    )
}

/**
 * Plays the raw animation resource resId on an endless loop, filling the space its parent gives
 * it.
 */
@Composable
fun LottieAnimationView(resId: Int) {
    // The composition loads asynchronously and is null until the raw resource has been parsed.
    // Because the spec is built from resId, a new page index makes this load the new animation.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(resId))
    // IterateForever restarts the animation each time it ends, for as long as this page is shown.
    LottieAnimation(
        composition = composition,
        modifier = Modifier.fillMaxSize(),
        iterations = LottieConstants.IterateForever
    )
}
