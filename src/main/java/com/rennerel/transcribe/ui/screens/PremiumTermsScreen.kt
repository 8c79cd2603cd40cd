/*
 * Shows a scrollable premium-terms help page and logs analytics events for it, keyed by which part
 * of the app opened it. PremiumTermsScreen reads a source tag from the shared view model once and
 * holds it in state. It passes that tag to CancelSubscriptionText, so the screen-open, back-button
 * and subscription-link events all use the same source. Each event name is picked by comparing the
 * tag against string resources, so a tag that matches none of them logs nothing. The cancellation
 * answer is split into its own composable because it needs an annotated, partly clickable text.
 */
package com.rennerel.transcribe.ui.screens

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.Image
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
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.rennerel.transcribe.R
import com.rennerel.transcribe.ui.theme.LocalCustomColorsPalette
import com.rennerel.transcribe.utils.analytics.AnalyticsUtil
import com.rennerel.transcribe.utils.fonts.Fonts
import com.rennerel.transcribe.viewmodel.SharedViewModel

/**
 * Lays the page out as a fixed 55dp header with a back icon above a scrolling column of questions
 * and answers. Three analytics points are tied to the source tag: opening the screen, tapping
 * back, and tapping the link in the last answer.
 */
@Composable
fun PremiumTermsScreen(
    navController: NavHostController,
    viewModel: SharedViewModel
){
    // The context resolves the string resources that the tag is compared against, and it is passed
    // on to the link handler so it can start the browser intent.
    val context = LocalContext.current

    // The tag is read from viewModel.proKey once, on first composition, and kept by remember. A
    // later change to proKey does not change this screen's analytics source while it stays
    // composed.
    var proKeyTag by remember { mutableStateOf(viewModel.proKey.value) }



    // The Unit key makes this effect run once per entry into composition, not on each
    // recomposition, so the "opened" event is logged a single time per visit.
    LaunchedEffect(Unit) {
        // The tag is compared with localized resource text, so it must have been produced from the
        // same resources. For example, a tag set from R.string.camera maps to
        // camera_pro_premiumterms. The first match in the chain wins.
        if (proKeyTag == context.getString(R.string.home)) {
            val analyticsUtil = AnalyticsUtil()
            analyticsUtil.analytics(context,context.getString(R.string.home_pro_premiumterms))
        } else if (proKeyTag == context.getString(R.string.setting)) {
            val analyticsUtil = AnalyticsUtil()
            analyticsUtil.analytics(context,context.getString(R.string.settings_pro_premiumterms))
        } else if (proKeyTag == context.getString(R.string.camera)) {
            val analyticsUtil = AnalyticsUtil()
            analyticsUtil.analytics(context,context.getString(R.string.camera_pro_premiumterms))
        } else if (proKeyTag == context.getString(R.string.microphone)) {
            val analyticsUtil = AnalyticsUtil()
            analyticsUtil.analytics(context,context.getString(R.string.microphone_pro_premiumterms))
        } else if (proKeyTag == context.getString(R.string.pdf)) {
            val analyticsUtil = AnalyticsUtil()
            analyticsUtil.analytics(context,context.getString(R.string.export_pdf_pro_premiumterms))
        } else if (proKeyTag == context.getString(R.string.jpg)) {
            val analyticsUtil = AnalyticsUtil()
            analyticsUtil.analytics(context,context.getString(R.string.export_jpg_pro_premiumterms))
        }
    }

    //------------------------------------------------ Title Design --------------------------------------------

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(LocalCustomColorsPalette.current.splashBG)
            .statusBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // The header has a fixed height so the back icon sits at a steady place above the
        // scrolling content. Only the inner column scrolls, not this header.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(55.dp)
                .align(Alignment.CenterHorizontally)
        ) {
            // CenterStart pins the row to the left edge and centers it vertically in the 55dp box.
            // The 14dp spacer sets the icon's gap from that edge.
            Row(
                modifier = Modifier.align(Alignment.CenterStart)
            ) {
                Spacer(modifier = Modifier.width(14.dp))
                // The back icon doubles as the only in-screen way out. Its tint uses the same
                // theme color as the question headings.
                Icon(
                    painter = painterResource(R.drawable.ic_back_def),
                    modifier = Modifier.noRippleClickable {

                        // The back stack is popped before the event is logged. The handler still
                        // holds context and proKeyTag, so the logging after it uses the values
                        // captured for this screen.
                        navController.popBackStack()

                        // This chain maps the same six source tags as the opening effect, each to
                        // its "_back" event. Any other tag pops the screen without logging.
                        if (proKeyTag == context.getString(R.string.home)) {
                            val analyticsUtil = AnalyticsUtil()
                            analyticsUtil.analytics(context,context.getString(R.string.home_pro_premiumterms_back))
                        } else if (proKeyTag == context.getString(R.string.setting  )) {
                            val analyticsUtil = AnalyticsUtil()
                            analyticsUtil.analytics(context,context.getString(R.string.settings_pro_premiumterms_back))
                        } else if (proKeyTag == context.getString(R.string.camera)) {
                            val analyticsUtil = AnalyticsUtil()
                            analyticsUtil.analytics(context,context.getString(R.string.camera_pro_premiumterms_back))
                        } else if (proKeyTag == context.getString(R.string.microphone)) {
                            val analyticsUtil = AnalyticsUtil()
                            analyticsUtil.analytics(context,context.getString(R.string.microphone_pro_premiumterms_back))
                        } else if (proKeyTag == context.getString(R.string.pdf)) {
                            val analyticsUtil = AnalyticsUtil()
                            analyticsUtil.analytics(context,context.getString(R.string.export_pdf_pro_premiumterms_back))
                        } else if (proKeyTag == context.getString(R.string.jpg)) {
                            val analyticsUtil = AnalyticsUtil()
                            analyticsUtil.analytics(context,context.getString(R.string.export_jpg_pro_premiumterms_back))
                        }


                    },
                    contentDescription = "",
                    tint = LocalCustomColorsPalette.current.themePremiumTerms
                )
            }
        }

        // This column fills the space left under the header and scrolls vertically, so all five
        // question-and-answer pairs stay reachable on short screens.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),

            horizontalAlignment = Alignment.CenterHorizontally,
        ) {  //------------------------------------------------ Splash Name or Image --------------------------------------------

            Spacer(modifier = Modifier.height(10.dp))
            // The app image is shown at a fixed 80dp square as the page's logo.
            Image(
                modifier = Modifier.size(80.dp),
                painter = painterResource(id = R.drawable.splash_screen),
                contentDescription = "Splash Image",
            )

            Spacer(modifier = Modifier.height(10.dp))
            // The app title is centered, while every question and answer below uses
            // Alignment.Start with the same 15dp side padding, so the body text lines up on one
            // left margin.
            Text(modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(start = 15.dp, end = 15.dp),
                text = "AI Transcribe",
                fontSize = 24.sp,
                color = LocalCustomColorsPalette.current.textBlack,
                fontFamily = Fonts.semibold

            )
            Spacer(modifier = Modifier.height(22.dp))
            // Questions use 17sp semibold and answers 14sp medium. This first question uses
            // textBlack, while the later questions use the themePremiumTerms accent color.
            Text(modifier = Modifier
                .align(Alignment.Start)
                .padding(start = 15.dp, end = 15.dp),
                text = context.getString(R.string.pre_terms_q),
                fontSize = 17.sp,
                color = LocalCustomColorsPalette.current.textBlack,
                fontFamily = Fonts.semibold

            )
            Spacer(modifier = Modifier.height(3.dp))
            Text(modifier = Modifier
                .align(Alignment.Start)
                .padding(start = 15.dp, end = 15.dp),
                text = context.getString(R.string.pre_terms_a),
                fontSize = 14.sp,
                color = LocalCustomColorsPalette.current.textBlack,
                fontFamily = Fonts.medium

            )

            Spacer(modifier = Modifier.height(16.dp))
            // Each following pair keeps the same rhythm: a 16dp gap before a question and a 3dp
            // gap between the question and its answer.
            Text(modifier = Modifier
                .align(Alignment.Start)
                .padding(start = 15.dp, end = 15.dp),
                text = context.getString(R.string.pre_terms_q_1),
                fontSize = 17.sp,
                color = LocalCustomColorsPalette.current.themePremiumTerms,
                fontFamily = Fonts.semibold

            )
            Spacer(modifier = Modifier.height(3.dp))
            Text(modifier = Modifier
                .align(Alignment.Start)
                .padding(start = 15.dp, end = 15.dp),
                text = context.getString(R.string.pre_terms_a_1),
                fontSize = 14.sp,
                color = LocalCustomColorsPalette.current.textBlack,
                fontFamily = Fonts.medium

            )

            Spacer(modifier = Modifier.height(16.dp))
            Text(modifier = Modifier
                .align(Alignment.Start)
                .padding(start = 15.dp, end = 15.dp),
                text = context.getString(R.string.pre_terms_q_2),
                fontSize = 17.sp,
                color = LocalCustomColorsPalette.current.themePremiumTerms,
                fontFamily = Fonts.semibold

            )
            Spacer(modifier = Modifier.height(3.dp))
            Text(modifier = Modifier
                .align(Alignment.Start)
                .padding(start = 15.dp, end = 15.dp),
                text = context.getString(R.string.pre_terms_a_2),
                fontSize = 14.sp,
                color = LocalCustomColorsPalette.current.textBlack,
                fontFamily = Fonts.medium

            )

            Spacer(modifier = Modifier.height(16.dp))
            Text(modifier = Modifier
                .align(Alignment.Start)
                .padding(start = 15.dp, end = 15.dp),
                text = context.getString(R.string.pre_terms_q_3),
                fontSize = 17.sp,
                color = LocalCustomColorsPalette.current.themePremiumTerms,
                fontFamily = Fonts.semibold

            )
            Spacer(modifier = Modifier.height(3.dp))
            Text(modifier = Modifier
                .align(Alignment.Start)
                .padding(start = 15.dp, end = 15.dp),
                text = context.getString(R.string.pre_terms_a_3),
                fontSize = 14.sp,
                color = LocalCustomColorsPalette.current.textBlack,
                fontFamily = Fonts.medium

            )

            Spacer(modifier = Modifier.height(16.dp))
            Text(modifier = Modifier
                .align(Alignment.Start)
                .padding(start = 15.dp, end = 15.dp),
                text = context.getString(R.string.pre_terms_q_4),
                fontSize = 17.sp,
                color = LocalCustomColorsPalette.current.themePremiumTerms,
                fontFamily = Fonts.semibold

            )
            Spacer(modifier = Modifier.height(3.dp))
            Text(modifier = Modifier
                .align(Alignment.Start)
                .padding(start = 15.dp, end = 15.dp),
                text = context.getString(R.string.pre_terms_a_4),
                fontSize = 14.sp,
                color = LocalCustomColorsPalette.current.textBlack,
                fontFamily = Fonts.medium

            )

            Spacer(modifier = Modifier.height(16.dp))
            Text(modifier = Modifier
                .align(Alignment.Start)
                .padding(start = 15.dp, end = 15.dp),
                text = context.getString(R.string.pre_terms_q_5),
                fontSize = 17.sp,
                color = LocalCustomColorsPalette.current.themePremiumTerms,
                fontFamily = Fonts.semibold

            )
            Spacer(modifier = Modifier.height(3.dp))
            // The fifth answer is not a plain string resource. It is built with a clickable link,
            // and it gets the source tag so a tap on the link can be logged under the right event.
            CancelSubscriptionText(context,proKeyTag)


            // The 80dp bottom spacer lets the last answer scroll clear of the screen's lower edge.
            Spacer(modifier = Modifier.height(80.dp))

        }
    }

}



/**
 * Renders the cancellation steps as one annotated text and opens the Google Play subscriptions
 * page when a tap lands inside the URL span. The tap is matched by character offset in the plain
 * text, not by reading the string annotation back. Because of this, the range must keep matching
 * the appended URL text.
 */
@Composable
fun CancelSubscriptionText(context: Context,proKeyTag: String) {

    // The base style pushed first applies to all text that follows. Only the URL span is given its
    // own color and underline.
    val text = buildAnnotatedString {
        pushStyle(
            SpanStyle(
                color = LocalCustomColorsPalette.current.textBlack,
                fontSize = 14.sp,
                fontFamily = Fonts.medium
            )
        )
        append("It is sad to see you go! But we are committed to providing easy procedure for you to follow if you choose to cancel your premium access.\n")
        append("Simple Process:\n")

        // This line's text ends with a space, so the URL appended next starts right after it on
        // the same line.
        append("- Please click on this link to go to Subscriptions screen on Google Play: ")
        // The URL is attached under the tag "URL" for this span. The click handler below does not
        // look it up and relies on offsets instead.
        pushStringAnnotation(tag = "URL", annotation = "https://play.google.com/store/account/subscriptions")
        // The accent color and underline make the URL look like a link, which matches the range
        // the click handler treats as tappable.
        pushStyle(
            SpanStyle(
                color = LocalCustomColorsPalette.current.themePremiumTerms,
                textDecoration = TextDecoration.Underline
            )
        )
        append("https://play.google.com/store/account/subscriptions")
        // pop() closes the link style, so the newline and the remaining steps go back to the base
        // style.
        pop()
        append("\n")

        // The remaining steps are plain text that cannot be tapped. Any tap outside the URL's
        // offsets does nothing.
        append("- Select the Transcribe : Ai speech to text App in the list or under Transcribe : Ai speech to text App; Select the subscription or plan you want to cancel\n")
        append("- Tap Cancel Subscription or Manage subscription\n")

        // The blank line from the double newline sets the add-on note apart from the numbered
        // steps.
        append("- Follow on screen instructions\n\nPlease note: Add-on Plan (In-app purchase) can not be cancelled")

        pushStyle(
            SpanStyle(
                color = LocalCustomColorsPalette.current.textBlack,
                fontSize = 14.sp,
                fontFamily = Fonts.medium
            )
        )
    }

    // Only taps inside the link text (51 characters long) open the subscriptions page
    val clickableTextStart = text.text.indexOf("https://play.google.com/store/account/subscriptions")
    // The end is exclusive, as used with until below. For example, if the URL starts at offset
    // 170, taps from offset 170 through 220 open the page.
    val clickableTextEnd = clickableTextStart + 51

    // ClickableText reports the character offset under the tap. The handler checks that offset
    // against the URL range before acting.
    ClickableText(
        text = text,
        modifier = Modifier.padding(start = 15.dp, end = 15.dp),
        onClick = { offset ->
            if (offset in clickableTextStart until clickableTextEnd) {

                // An ACTION_VIEW intent with the https URL lets the system choose which app opens
                // the Google Play subscriptions page.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions"))
                context.startActivity(intent)

                // The page is opened before the event is logged. This chain maps the six known
                // source tags to their "_subslink" events, and an unknown tag logs nothing.
                if (proKeyTag == context.getString(R.string.home)) {
                    val analyticsUtil = AnalyticsUtil()
                    analyticsUtil.analytics(context,context.getString(R.string.home_pro_premiumterms_subslink))
                } else if (proKeyTag == context.getString(R.string.setting)) {
                    val analyticsUtil = AnalyticsUtil()
                    analyticsUtil.analytics(context,context.getString(R.string.settings_pro_premiumterms_subslink))
                } else if (proKeyTag == context.getString(R.string.camera)) {
                    val analyticsUtil = AnalyticsUtil()
                    analyticsUtil.analytics(context,context.getString(R.string.camera_pro_premiumterms_subslink))
                } else if (proKeyTag == context.getString(R.string.microphone)) {
                    val analyticsUtil = AnalyticsUtil()
                    analyticsUtil.analytics(context,context.getString(R.string.microphone_pro_premiumterms_subslink))
                } else if (proKeyTag == context.getString(R.string.pdf)) {
                    val analyticsUtil = AnalyticsUtil()
                    analyticsUtil.analytics(context,context.getString(R.string.export_pdf_pro_premiumterms_subslink))
                } else if (proKeyTag == context.getString(R.string.jpg)) {
                    val analyticsUtil = AnalyticsUtil()
                    analyticsUtil.analytics(context,context.getString(R.string.export_jpg_pro_premiumterms_subslink))
                }

            }
        },
    )
}
