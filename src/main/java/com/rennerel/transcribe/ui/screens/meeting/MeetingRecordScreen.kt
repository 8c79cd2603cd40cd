/*
 * Builds the live meeting-recording screen: a top bar with back, a title and either a language
 * picker or a Use action, a banner naming the chosen language, an illustration or animation area,
 * and a start/pause card. Recording keeps two view models in step: the transcription model drives
 * one remembered MediaRecorder writing to one remembered file path, and the timer model's forward
 * timer, collected as state, decides when the banner, the Use action and the animation appear. The
 * microphone permission callback starts the timer and recorder on the first grant, then alternates
 * pause and resume on later grants. Most click and dismiss handling goes to action helpers that
 * receive the screen's MutableState objects, so they share the same flags as the UI. The private
 * menu builder lists the model's languages and saves the code of the tapped entry.
 */
package com.rennerel.transcribe.ui.screens.meeting

import android.Manifest
import android.content.Context
import android.app.Activity
import android.content.pm.PackageManager
import android.media.MediaRecorder
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSizeIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.Popup
import androidx.core.content.ContextCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.rennerel.transcribe.R
import com.rennerel.transcribe.navigation.route.Screen
import com.rennerel.transcribe.ui.screens.NavigationBarColor
import com.rennerel.transcribe.ui.screens.StatusBarColor
import com.rennerel.transcribe.ui.screens.noRippleClickable
import com.rennerel.transcribe.ui.theme.LocalCustomColorsPalette
import com.rennerel.transcribe.utils.Util
import com.rennerel.transcribe.utils.analytics.AnalyticsUtil
import com.rennerel.transcribe.utils.fonts.Fonts
import com.rennerel.transcribe.utils.mediautils.MediaConversion
import com.rennerel.transcribe.viewmodel.DataStoreViewModel
import com.rennerel.transcribe.viewmodel.TimerViewModel
import com.rennerel.transcribe.viewmodel.TranscribeLiveViewModel

/**
 * Takes the data-store and timer view models from the caller, while the transcription model
 * defaults to a Hilt-provided instance. The screen reads the saved language code, theme mode and
 * tooltip flag from the data-store model and the elapsed value from the timer model. It keeps its
 * recording flags in remembered local state, so they start over whenever this composable leaves
 * composition and returns.
 */
@Composable
fun MeetingRecordScreen(navController: NavHostController, dataStoreViewModel: DataStoreViewModel, model: TranscribeLiveViewModel = hiltViewModel(), timerViewModel: TimerViewModel) {
    // Each flag is held twice: the MutableState object, which is passed to the action helpers
    // below, and a delegated var used for reads and writes inside this function, so both sides see
    // one shared value.
    val expanded = remember { mutableStateOf(false) }
    var isExpanded by expanded
    val recording = remember { mutableStateOf(false) }
    var isRecording by recording
    // Set only by the permission callback after the first start, it marks that the recorder has
    // already begun, so every later grant pauses or resumes instead of starting again.
    val countdownStarted = remember { mutableStateOf(false) }
    var isCountdownStarted by countdownStarted
    val useShown = remember { mutableStateOf(false) }
    var isUseShown by useShown

    // A State read by value below, so changing the saved language recomposes the banner, the
    // picker label and the menu highlight.
    val selectedLanguage = dataStoreViewModel.selectedLanguage
    // The first entry in list order whose text contains ": " plus the saved code, ignoring case,
    // wins; for example, an entry "French: fr-FR" with "fr-FR" saved matches. If nothing matches,
    // the result is null.
    val fullLanguage = model.languages.firstOrNull { it.contains(": "+selectedLanguage.value, ignoreCase = true) }
    // Keeps the text before the first colon, giving "French" in the example above; a null match
    // falls back to "Unknown Language".
    val languageName = fullLanguage?.split(":")?.get(0) ?: "Unknown Language"
    // Unlike the other flags, this one is not handed to any helper; only the timer effect sets it,
    // and it never goes back to false here.
    var recordingStarted by remember { mutableStateOf(false) }
    // The output path and the recorder are created once per composition through remember. Every
    // later start, pause, resume or use call receives these same instances, through their states where
    // a helper takes them, so replacing either of them mid-session would split the recording.
    val context = LocalContext.current
    // The file name and extension are fixed here, and only the absolute path string is kept, so
    // the helpers and the recorder write through a path, not a File.
    val output = remember { mutableStateOf(MediaConversion.createFile("Recorded Audio", ".mp3", context).absolutePath) }
    var outputFile by output
    val recorder = remember { mutableStateOf(MediaRecorder() ) }
    var mediaRecorder by recorder
    // Only the dialog's dismiss handler in this function clears it; the back and exit helpers
    // receive the state object to share it.
    val dialogShown = remember { mutableStateOf(false) }
    var isDialogShown by dialogShown

    // The start card reads this value as its alpha, and the same state object goes to the toggle
    // helper, so any change made there fades the card.
    val btnAlpha = remember { mutableFloatStateOf(1f) }
    var startBtnAlpha by btnAlpha
    // The tooltip popup is shown for as long as this data-store flag is true; its dismiss helper
    // receives the data-store model.
    val showTooltip = dataStoreViewModel.isTooltipShown
    // The initial text is replaced on the first run of the timer effect, because a keyed
    // LaunchedEffect also runs on first composition.
    var limitTimeString by remember { mutableStateOf("ⓘ Start Recording") }
    // Collecting as state recomposes the screen on every timer emission, and the raw value is
    // compared below with fixed thresholds: 1, 250 and 5000.
    val timerVal = timerViewModel.forwardTimer.collectAsState().value
    // This runs once per visit, so the screen-view event is logged once.
    val screenViewEvent = stringResource(R.string.livetranscription_screen_view)
    LaunchedEffect(Unit) {
        AnalyticsUtil().analytics(context, screenViewEvent)
    }

// Get the appropriate icon based on recording state
    val startOrPause = if (isRecording) stringResource(R.string.pause) else stringResource(R.string.start)
    val recordIcon = if (isRecording) R.drawable.ic_pause else R.drawable.ic_play

    // Restarts on each new timer value. Both flags are only ever turned on here: with a value of
    // 6000 both become true, while with 200 only recordingStarted does.
    LaunchedEffect(key1 = timerVal) {
        // Reformatted on every tick so the status line under the banner keeps pace with the timer.
        limitTimeString = Util().getTimeFormats(timerVal)
        if (timerVal > 5000) {
            isUseShown = true
        }
        if (timerVal > 1L) {
            recordingStarted = true
        }
    }

    // Registered at composition as launchers must be; the Use helper receives it, and the returned
    // result goes to TranscriberResultAction along with the navigation controller and the
    // data-store model.
    val startActivity = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = TranscriberResultAction(context, navController, dataStoreViewModel)
    )

// Permission launcher
    val permissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission(),
        onResult = { isGranted ->
            if (isGranted) {
                // Permission granted, proceed with recording
                if (!isCountdownStarted) {
                    // The timer starts before the recorder, and the countdown flag is set only
                    // after both calls, so a second grant arriving later takes the pause/resume
                    // branch.
                    timerViewModel.startForwardTimer()
                    model.startRecording(mediaRecorder, outputFile)
                    isCountdownStarted = true
                } else {
                    // isRecording still holds the value from before this grant, so true means the
                    // user is pausing and false means resuming.
                    if (isRecording)  {
                        // Both pausing and resuming act on the same remembered recorder instance,
                        // which keeps one continuous output file.
                        model.pauseRecording(mediaRecorder)
                        timerViewModel.pauseForwardTimer()
                    }else{
                        model.resumeRecording(mediaRecorder)
                        // The timer resumes from the value last shown on screen, handed over
                        // explicitly.
                        timerViewModel.resumeForwardTimer(timerVal)
                    }
                }
                // Flipped for every granted result, including the first start, so after the first
                // grant the screen shows the pause state.
                isRecording = !isRecording
            } else {
                // Permission denied
                Toast.makeText(context, "Microphone permission denied", Toast.LENGTH_SHORT).show()
            }
        }
    )

// Check if permission is already granted
    val hasMicPermission = ContextCompat.checkSelfPermission(
        context,
        Manifest.permission.RECORD_AUDIO
    ) == PackageManager.PERMISSION_GRANTED
    // Both bar-colour helpers run on each composition, before the surface is drawn.
    StatusBarColor()
    NavigationBarColor()
    Surface(
        modifier = Modifier
            .fillMaxSize()
            .background(LocalCustomColorsPalette.current.appBarColor)
            .statusBarsPadding()
    ) {
        // SpaceBetween stacks the top bar, the optional language banner and the body, with the
        // body filling what remains.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(LocalCustomColorsPalette.current.splashBG),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // A fixed 55dp bar whose children overlap and are placed by alignment alone: back at
            // CenterStart, title at Center, and the Use or language row at CenterEnd.
            Box(
                modifier = Modifier.fillMaxWidth().height(55.dp)
                    .background(LocalCustomColorsPalette.current.appBarColorMeeting),
                contentAlignment = Alignment.TopStart
            ) {
                // The back helper gets the use, dialog and recorder states, so it can act on the
                // session that is in progress.
                Row(
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .padding(start = 16.dp)
                        .noRippleClickable(onClick = BackClickAction(
                            context,
                            model,
                            timerViewModel,
                            navController,
                            useShown,
                            dialogShown,
                            recorder)),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_back_def),
                        contentDescription = stringResource(R.string.back_icon),
                        modifier = Modifier
                            .align(Alignment.CenterVertically)
                            .size(16.dp)
                            .padding(end = 5.dp, top = 1.dp),
                        tint = LocalCustomColorsPalette.current.topBarBackColor
                    )
                    Text(
                        text = stringResource(R.string.back),
                        color = LocalCustomColorsPalette.current.topBarBackColor,
                        fontSize = 16.sp,
                        fontFamily = Fonts.regular,
                        textAlign = TextAlign.Center,
                        modifier = Modifier.align(Alignment.CenterVertically)
                    )
                }
                // Show alert dialog when isDialogShown is true
                if (isDialogShown) {
                    // Tapping outside or pressing back only hides the dialog. Any stop or discard
                    // of the recording is left to ExitPopupContent.
                    Dialog(onDismissRequest = {
                        isDialogShown = false // Close on outside tap or back press
                    }) {
                        // ExitPopupContent is called and its returned function invoked at once,
                        // building the dialog body in this composition with the same dialog and
                        // recorder states that the back helper received.
                        ExitPopupContent(dialogShown, context, model, timerViewModel, navController, recorder)()
                    }
                }
                Text(
                    text = stringResource(R.string.microphone),
                    color = LocalCustomColorsPalette.current.titleColor,
                    fontSize = 19.sp,
                    fontFamily = Fonts.semibold,
                    modifier = Modifier
                        .align(Alignment.Center)
                )
                // The Use action and the language picker share one slot. Once the timer passes
                // 5000 the picker is replaced here and can no longer be opened from this bar.
                if (isUseShown) {
                    Row(
                        modifier = Modifier.align(Alignment.CenterEnd).noRippleClickable(onClick =
                            NextClickAction(context, model, timerViewModel, timerVal, startActivity, recording, useShown, recorder, output)
                        ),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The theme colour is used only while recording is paused or not yet
                        // started; during recording the label and arrow take the muted arrow
                        // colour.
                        val txtColor = if(!isRecording && isUseShown){
                            LocalCustomColorsPalette.current.themeColor
                        } else {
                            LocalCustomColorsPalette.current.settingsTabArrowIconColor
                        }

                        Text(
                            text = stringResource(R.string.use),
                            color = txtColor,
                            fontSize = 17.sp,
                            fontFamily = Fonts.regular,
                            textAlign = TextAlign.Center,
                            modifier = Modifier.align(Alignment.CenterVertically)
                        )
                        Icon(
                            painter = painterResource(id = R.drawable.ic_forward),
                            contentDescription = "",
                            modifier = Modifier
                                .size(20.dp)
                                .padding(top = 1.dp),
                            tint = txtColor
                        )
                        Spacer(modifier = Modifier
                            .width(16.dp)
                            .align(Alignment.CenterVertically))
                    }
                } else {
                    // clickable(enabled = !isRecording) makes the picker ignore taps while
                    // recording; the three tints below grey it out in the same state.
                    Row(
                        modifier = Modifier.align(Alignment.CenterEnd)
                            .then(Modifier.padding(end = 16.dp))
                            .clickable(!isRecording) {
                                // LanguageTapAction returns a handler that is invoked inside the
                                // click lambda, and it receives the expanded state that opens the
                                // menu.
                                LanguageTapAction(context, expanded)()
                            },
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        val langIconTint = if(isRecording) LocalCustomColorsPalette.current.dropdownDisabled else LocalCustomColorsPalette.current.topBarLangDropDown
                        Icon(
                            painter = painterResource(id = R.drawable.language),
                            contentDescription = stringResource(R.string.language_icon),
                            modifier = Modifier
                                .align(Alignment.CenterVertically)
                                .size(22.5.dp)
                                .padding(end = 3.dp),
                            tint = langIconTint
                        )
                        val langAlignTint = if(isRecording) LocalCustomColorsPalette.current.dropdownDisabled else LocalCustomColorsPalette.current.topBarLangDropDown
                        Text(
                            text = selectedLanguage.value,
                            color = langAlignTint,
                            fontSize = 14.sp,
                            fontFamily = Fonts.semibold,
                            textAlign = TextAlign.Center,
                            modifier = Modifier.align(Alignment.CenterVertically)
                        )
                        val iconTint = if(isRecording) LocalCustomColorsPalette.current.dropdownDisabled else LocalCustomColorsPalette.current.topBarLangDropDown
                        Icon(
                            imageVector = Icons.Default.KeyboardArrowDown,
                            contentDescription = null,
                            modifier = Modifier
                                .align(Alignment.CenterVertically)
                                .size(26.dp),
                            tint = iconTint
                        )
                        // The menu is anchored to this row and capped at 386dp high, so a long
                        // language list scrolls inside it.
                        DropdownMenu(
                            expanded = isExpanded,
                            onDismissRequest = {
                                LanguageDismiss(expanded)()
                            },
                            modifier = Modifier
                                .requiredSizeIn(maxHeight = 386.dp)
                                .background(LocalCustomColorsPalette.current.dropDownContainer), offset = DpOffset(x= 4.dp, y = 20.dp)
                        ) {
                            // The callback writes the delegated var, which closes the menu by way
                            // of the same expanded state that the tap and dismiss helpers hold.
                            languageMenuContent(model, selectedLanguage, dataStoreViewModel, context, onExpandSet = { isExpanded = it })
                        }
                    }
                }

                if(showTooltip.value){
                    // IntOffset is in pixels, so the tooltip's shift from the top-end corner does
                    // not scale with screen density.
                    Popup(
                        alignment = Alignment.TopEnd,
                        offset = IntOffset(x = -55, y = 70),
                        onDismissRequest = TooltipDismiss(dataStoreViewModel)
                    ) {
                        LanguageTooltipContent(dataStoreViewModel, expanded)()
                    }
                }
            }
            // Appears at the same moment the illustration gives way to the mic icon, since both
            // depend on recordingStarted.
            if(recordingStarted){
                Box(modifier = Modifier
                        .fillMaxWidth()
                        .height(24.dp)
                        .background(color = LocalCustomColorsPalette.current.selectedLanguageBg),
                    contentAlignment = Alignment.TopStart
                ) {
                    Text(
                        text = "Selected Language is " +languageName,
                        color = LocalCustomColorsPalette.current.selectedLanguageTxtColor,
                        fontSize = 11.5.sp,
                        fontFamily = Fonts.regular,
                        modifier = Modifier
                            .align(Alignment.Center)
                    )
                }
            }
            Box(modifier = Modifier
                .fillMaxSize(),
                contentAlignment = Alignment.TopStart)
            {
                // The upper 85% holds the animation and illustration, and the controls column is
                // aligned over the bottom of the outer box.
                Box(modifier = Modifier.fillMaxHeight(0.85f).fillMaxWidth(1f),
                    contentAlignment = Alignment.TopStart){
                    // The animation shows only while recording and after the timer passes 250, and
                    // it disappears on pause; its composition is loaded from a raw resource and
                    // loops forever.
                    if (isRecording && timerVal > 250) {
                        val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.audio_bg))
                        LottieAnimation(
                            composition = composition,
                            modifier = Modifier
                                .fillMaxWidth()
                                .align(Alignment.Center)
                                .padding(bottom = 30.dp),
                            iterations = LottieConstants.IterateForever
                        )
                    }
                    // Mode 0 follows the system theme, mode 1 forces the dark illustration, and
                    // any other value, such as 2, uses the light one.
                    val themeIl = if (dataStoreViewModel.themeUImodeMT.value==0) {
                        if (isSystemInDarkTheme()) R.drawable.illustrator_dark else R.drawable.illustrator_light
                    } else {
                        if (dataStoreViewModel.themeUImodeMT.value==1) R.drawable.illustrator_dark else R.drawable.illustrator_light
                    }

                    // Shown until the timer effect sets recordingStarted, which stays true
                    // afterwards, so the intro never returns in this composition.
                    if (!recordingStarted) {
                        Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally,) {
                            Image(painter = painterResource(id = themeIl), contentDescription = null)
                            Spacer(modifier = Modifier.height(20.dp))
                            Text("Live Transcribe", textAlign = TextAlign.Center, style = TextStyle(fontSize = 16.sp, fontFamily = Fonts.bold))
                            Spacer(modifier = Modifier.height(8.dp))
                            Text("Click on the Start button below to record\nand transcribe meetings on the go!", modifier = Modifier.padding(horizontal = 65.dp), textAlign = TextAlign.Center , lineHeight = 20.sp, style = TextStyle(fontSize = 14.sp, fontFamily = Fonts.regular))
                        }
                    } else {
                        // This analytics call fires once when the started layout first appears.
                        val micScreenViewEvent = stringResource(R.string.livetranscription_microphonescreen_view)
                        LaunchedEffect(Unit) {
                            AnalyticsUtil().analytics(context, micScreenViewEvent)
                        }

                        // Takes the theme colour while recording and the contrasting splash colour
                        // while paused.
                        val micIconTint = if(isRecording) LocalCustomColorsPalette.current.themeColor else LocalCustomColorsPalette.current.oppositeSplashBGColor
                        Icon(
                            painter = painterResource(id = R.drawable.ic_audio_mic),
                            contentDescription = "",
                            modifier = Modifier
                                .align(alignment = Alignment.Center)
                                .size(95.dp)
                                .padding(bottom = 30.dp),
                            tint = micIconTint
                        )
                    }
                }
                Column(modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter)
                    .padding(start = 20.dp, end = 20.dp, bottom = 40.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,)
                {
                    Row(modifier = Modifier
                        .padding(top = 15.dp, bottom = 15.dp)
                        .fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically)
                    {
                        // The prefix is fixed, so the line always reads "in progress" followed by
                        // the formatted timer, whether recording is paused or running.
                        Text(text = "ⓘ Recording is in progress $limitTimeString", color = LocalCustomColorsPalette.current.obSubTextColor, fontSize = 15.sp, fontFamily = Fonts.regular, textAlign = TextAlign.Center,)
                    }
                    // The card carries no enabled flag of its own; the toggle helper receives the
                    // permission result, the launcher, the timer value and the shared alpha,
                    // countdown, recorder, output and recording states.
                    Card(modifier = Modifier
                        .alpha(startBtnAlpha)
                        .padding(bottom = 30.dp)
                        .fillMaxWidth()
                        .noRippleClickable (onClick =
                            MeetingRecordToggleAction(hasMicPermission, context, timerViewModel, model, timerVal, permissionLauncher, btnAlpha, countdownStarted, recorder, output, recording)
                        ), shape = RoundedCornerShape(16.dp), backgroundColor = LocalCustomColorsPalette.current.themeColor, contentColor = LocalCustomColorsPalette.current.themeColor, border = null, elevation = 0.dp
                    ) {
                        Row(modifier = Modifier
                            .padding(vertical = 14.dp, horizontal = 14.dp)
                            .fillMaxWidth(1f),
                            horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically
                        )
                        {
                            // Icon and label both follow isRecording, so they switch together
                            // after each flip of the recording flag.
                            Image(painter = painterResource(id = recordIcon), contentDescription = null, modifier = Modifier
                                .padding(end = 15.dp), contentScale = ContentScale.Fit)
                            Spacer(modifier = Modifier.width(16.dp))
                            Text(text = startOrPause, color = Color.White, fontSize = 16.sp, fontFamily = Fonts.bold, textAlign = TextAlign.Center, modifier = Modifier
                                .padding(end = 22.dp)
                                .align(Alignment.CenterVertically))
                        }
                    }
                }
            }
        }
    }
}

/**
 * The language picker's entries: a tap saves the entry's first code (the part after ": " up to
 * the first comma, as the top bar and the match above read it) and closes the menu.
 */
@Composable
private fun languageMenuContent(model: TranscribeLiveViewModel, selectedLanguage: State<String>, dataStoreViewModel: DataStoreViewModel, context: Context, onExpandSet: (Boolean) -> Unit) {
    // Entries are listed in the model's order. The highlight uses the same contains test as the
    // banner match, so the highlighted entry is the one whose text holds ": " plus the saved code.
    // A tap saves first and then closes the menu; for example, an entry "Spanish: es-ES, es" saves
    // "es-ES".
    model.languages.forEach { language ->
        DropdownMenuItem(
            text = {
                Text(
                    text = language,
                    color = if (language.contains(": " + selectedLanguage.value, ignoreCase = true)) LocalCustomColorsPalette.current.themeColor else LocalCustomColorsPalette.current.titleColor,
                    fontSize = 14.sp,
                    fontFamily = Fonts.regular
                )
            },
            onClick = {
                dataStoreViewModel.saveSelectedLanguage(language.substringAfter(": ").substringBefore(","))
                onExpandSet(false)
            }
        )
    }
}
