/*
 * Shows a help screen with five expandable question-and-answer rows below a header that has a back
 * button and a centered title. Each question's open state is its own remembered boolean, owned by
 * HowToTranscribeScreen and passed down, so QuestionView and AnswerView hold no state and only
 * report taps through onClick. When a question is tapped, its flag flips: QuestionView switches
 * between the plus and minus icons, and the matching AnswerView is composed only while the flag is
 * true. The back icon pops the navigation stack and then logs an analytics event.
 */
package com.rennerel.transcribe.ui.screens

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
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.rennerel.transcribe.R
import com.rennerel.transcribe.ui.theme.LocalCustomColorsPalette
import com.rennerel.transcribe.ui.theme.TranscribeAppTheme
import com.rennerel.transcribe.utils.analytics.AnalyticsUtil
import com.rennerel.transcribe.utils.fonts.Fonts

/**
 * Builds the header and the scrolling FAQ list. Each list entry is drawn from a flag, a question
 * string and an answer string that share one index.
 */
@Composable
fun HowToTranscribeScreen(navController: NavHostController){

    var context = LocalContext.current
    // The flags are independent, so any number of answers can be open at once. They are held with
    // remember, so they return to false when this screen leaves composition.
    var isQue1Selected by remember { mutableStateOf(false) }
    var isQue2Selected by remember { mutableStateOf(false) }
    var isQue3Selected by remember { mutableStateOf(false) }
    var isQue4Selected by remember { mutableStateOf(false) }
    var isQue5Selected by remember { mutableStateOf(false) }
    // Strings are read through context.getString on every recomposition. Entry i here pairs with
    // answersList[i] and isQue(i+1)Selected, so the order must match the answer list. A new
    // question needs a string in both lists, a new flag and a new block below.
    val questionList = listOf(
        context.getString(R.string.faq_que_1),
        context.getString(R.string.faq_que_2),
        context.getString(R.string.faq_que_3),
        context.getString(R.string.faq_que_4),
        context.getString(R.string.faq_que_5),
    )
    val answersList = listOf(context.getString(R.string.faq_ans_1),
        context.getString(R.string.faq_ans_2),
        context.getString(R.string.faq_ans_3),
        context.getString(R.string.faq_ans_4),
        context.getString(R.string.faq_ans_5),)


    Column(modifier = Modifier
        .fillMaxSize()
        .background(LocalCustomColorsPalette.current.splashBG)
        .statusBarsPadding(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally){

        // The header is 55dp tall. The back-icon row is pinned to CenterStart and the title to
        // Center inside the same Box, so the title stays centered on the full width whatever the
        // icon's size.
        Box(modifier = Modifier
            .fillMaxWidth()
            .height(55.dp)
            .align(Alignment.CenterHorizontally)
            , contentAlignment = Alignment.TopStart){
            Row(modifier = Modifier.align(Alignment.CenterStart), verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start,) {
                Spacer(modifier = Modifier.width(14.dp))
                // On tap, the previous destination is popped first, and then a fresh AnalyticsUtil
                // logs the event named by the settings_transcribe_back string.
                Icon(painter = painterResource(id = R.drawable.ic_back_def), contentDescription = "", modifier = Modifier.noRippleClickable {
                    navController.popBackStack()
                    var util = AnalyticsUtil()
                    util.analytics(context, context.getString(R.string.settings_transcribe_back))
                }, tint = LocalCustomColorsPalette.current.themeColor)
            }
            Text(text = context.getString(R.string.how_to_transcribe), modifier = Modifier.align(Alignment.Center), color = LocalCustomColorsPalette.current.titleColor,
                fontSize = 19.sp, fontFamily = Fonts.semibold)
        }

        // Only this inner column scrolls, so the header stays fixed while long open answers scroll
        // beneath it.
        Column(modifier = Modifier
            .verticalScroll(rememberScrollState())
            .padding(bottom = 15.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // Example: the flag starts false, so the plus icon shows and no answer is drawn. One
            // tap sets it true, which adds the answer and swaps in the minus icon. Tapping either
            // the question or the answer sets it back to false.
            QuestionView(questionList[0], isQue1Selected, onClick = { isQue1Selected = !isQue1Selected })
            if(isQue1Selected){
                AnswerView(answersList[0], onClick = {isQue1Selected = !isQue1Selected})
            }
            // A thin divider follows every question/answer pair, including the last one. An open
            // answer therefore sits above its divider.
            HorizontalDivider(modifier = Modifier.height(0.5f.dp), color = LocalCustomColorsPalette.current.dividerColor)
            QuestionView(questionList[1], isQue2Selected, onClick = { isQue2Selected = !isQue2Selected })
            if(isQue2Selected){
                AnswerView(answersList[1], onClick = { isQue2Selected = !isQue2Selected })
            }
            HorizontalDivider(modifier = Modifier.height(0.5f.dp), color = LocalCustomColorsPalette.current.dividerColor)
            QuestionView(questionList[2], isQue3Selected, onClick = { isQue3Selected = !isQue3Selected })
            if(isQue3Selected){
                AnswerView(answersList[2], onClick = {isQue3Selected = !isQue3Selected })
            }
            HorizontalDivider(modifier = Modifier.height(0.5f.dp), color = LocalCustomColorsPalette.current.dividerColor)
            QuestionView(questionList[3], isQue4Selected, onClick = { isQue4Selected = !isQue4Selected })
            if(isQue4Selected){
                AnswerView(answersList[3], onClick = { isQue4Selected = !isQue4Selected })
            }
            HorizontalDivider(modifier = Modifier.height(0.5f.dp), color = LocalCustomColorsPalette.current.dividerColor)
            QuestionView(questionList[4], isQue5Selected, onClick = { isQue5Selected = !isQue5Selected })
            if(isQue5Selected){
                AnswerView(answersList[4], onClick = { isQue5Selected = !isQue5Selected })
            }
            HorizontalDivider(modifier = Modifier.height(0.5f.dp), color = LocalCustomColorsPalette.current.dividerColor)
        }



    }

}

/**
 * Draws one full-width tappable question row. showAnswer only chooses the icon; the caller decides
 * whether an answer is drawn.
 */
@Composable
fun QuestionView(
   text: String,
   showAnswer: Boolean,
   onClick: () -> Unit
){

    Row(modifier = Modifier
        .noRippleClickable { onClick() }
        .fillMaxWidth()
        .padding(top = 17.dp, bottom = 17.dp),
        verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
        Spacer(modifier = Modifier.width(18.dp))
        Text(text = text, color = LocalCustomColorsPalette.current.titleColor,
            fontSize = 17.sp, fontFamily = Fonts.semibold)
        // The weighted spacer takes the remaining width, which pushes the icon to the right edge
        // whatever the question's length.
        Spacer(modifier = Modifier.weight(1f))
        // Both branches end with the same 16dp spacer, so the icon keeps the same right margin in
        // either state.
        if(!showAnswer) {
            Icon(
                painter = painterResource(id = R.drawable.ic_add),
                contentDescription = "",
                modifier = Modifier.size(22.dp),
                tint = LocalCustomColorsPalette.current.obSubTextColor
            )
            Spacer(modifier = Modifier.width(16.dp))
        }else{
            Icon(
                painter = painterResource(id = R.drawable.ic_minus),
                contentDescription = "",
                modifier = Modifier.size(22.dp),
                tint = LocalCustomColorsPalette.current.obSubTextColor
            )
            Spacer(modifier = Modifier.width(16.dp))
        }
    }

}


/**
 * Draws an answer's text, indented by 18dp to line up with the question text above it.
 */
@Composable
fun AnswerView(
    text: String,
    onClick: () -> Unit
){

    // The caller passes the same toggle it gives to the question, so tapping the answer collapses
    // it.
    Row(modifier = Modifier
        .fillMaxWidth()
        .noRippleClickable { onClick() }
        .padding(bottom = 15.dp),
        verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start){
        Spacer(modifier = Modifier.width(18.dp))
        // The 18dp end padding gives the text a right margin that matches the left spacer.
        Text(
            text = text, modifier = Modifier.padding(end = 18.dp), color = LocalCustomColorsPalette.current.faqsAnswerTextColor,
            fontSize = 15.sp, fontFamily = Fonts.regular
        )
        Spacer(modifier = Modifier.weight(1f))
    }
}

/**
 * This preview renders the screen inside TranscribeAppTheme with true passed as its flag.
 */
@Preview
@Composable
fun HowToTranscribeScreenPreview() {
    TranscribeAppTheme(true) {
        // The controller is built from the preview's context and has no navigation graph. It is
        // there only so the screen can compose; the back tap has no destination to return to.
        HowToTranscribeScreen(navController = NavHostController(LocalContext.current))
    }
}
