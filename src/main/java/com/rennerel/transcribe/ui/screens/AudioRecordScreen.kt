/*
 * Composes a microphone screen that drives one remembered MediaRecorder and the countdown in
 * TimerViewModel in step, with a limit of 180000 ms. One button starts both on the first tap, then
 * pauses and resumes both on later taps. The collected timer value feeds a LaunchedEffect that
 * formats the limit label, shows the Use action below 180000 and stops both at zero. Back, Use,
 * reaching zero and leaving composition all end in stopRecording, which releases the recorder. Use
 * launches TranscribeAudioActivity with the output path and the elapsed seconds, and the result is
 * handled by TranscriberResultAction.
 */
package com.rennerel.transcribe.ui.screens

import android.content.Intent
import android.media.MediaRecorder
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.rennerel.transcribe.R
import com.rennerel.transcribe.activity.TranscribeAudioActivity
import com.rennerel.transcribe.ui.screens.meeting.TranscriberResultAction
import com.rennerel.transcribe.ui.theme.LocalCustomColorsPalette
import com.rennerel.transcribe.utils.Util
import com.rennerel.transcribe.utils.fonts.Fonts
import com.rennerel.transcribe.utils.mediautils.MediaConversion
import com.rennerel.transcribe.viewmodel.DataStoreViewModel
import com.rennerel.transcribe.viewmodel.SharedViewModel
import com.rennerel.transcribe.viewmodel.TimerViewModel
import java.io.IOException

@Composable
fun AudioRecordScreen(
    navController: NavHostController,
    timerViewModel: TimerViewModel,
    viewModel: SharedViewModel,
    dataStoreViewModel: DataStoreViewModel = hiltViewModel()
) {
    // isRecording drives the button label and icon, the mic tint and the looping animation, and it
    // decides whether Use does anything.
    var isRecording by remember { mutableStateOf(false) }
    // Separates the very first tap, which must configure and start the recorder, from later taps,
    // which only pause or resume it.
    var isCountdownStarted by remember { mutableStateOf(false) }
    // Set to true once the timer goes below 180000; nothing in this screen sets it back to false,
    // so Use stays visible from then on.
    var isUseShow by remember { mutableStateOf(false) }
    val context = LocalContext.current
    // The path is computed once and kept by remember, so startRecording writes to the same file
    // that Use later passes to the transcriber.
    val outputFile by remember {
        mutableStateOf(
            MediaConversion
                .createFile("Recorded Audio", ".mp3" , context)
                .absolutePath
        )
    }
    // A single MediaRecorder instance shared by every helper below; once stopRecording has
    // released it, MediaRecorder's rules do not allow it to be prepared again.
    val mRecorder by remember { mutableStateOf(MediaRecorder()) }
    // The recorder is stopped and released when the screen leaves composition by any route.
    DisposableEffect(Unit) {
        onDispose { stopRecording(mRecorder) }
    }
    // The alpha also works as the enabled flag for the start button: taps act only at 1f, and the
    // zero-time branch sets it to 0.5f, which both dims and disables the button.
    var startBtnAlpha by remember { mutableFloatStateOf(1f) }
    // The launcher is registered during composition, as the Activity Result API requires; the
    // result of the launched activity goes to TranscriberResultAction together with the context,
    // the nav controller and the data store view model.
    val startActivity = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = TranscriberResultAction(context, navController, dataStoreViewModel)
    )

    // Shows viewModel.audioLimit until the first run of the LaunchedEffect below replaces it with
    // the formatted timer value.
    var limitTimeString by remember { mutableStateOf(viewModel.audioLimit.value) }

    // The label and icon show the action the next tap will take, so "Pause" appears while
    // recording is under way.
    val recordingState = if (isRecording) "Pause" else "Start"
    val recordingIcon = if (isRecording) R.drawable.ic_pause else R.drawable.ic_play
    val themeColor =
        if (isRecording) LocalCustomColorsPalette.current.themeColor else LocalCustomColorsPalette.current.oppositeSplashBGColor
    // collectAsState recomposes on each timer emission; the value is treated as milliseconds
    // remaining out of 180000, as the duration sum in Use shows.
    val timerLimit = timerViewModel.timer.collectAsState().value
    // Keyed on timerLimit, so the block runs again for every new value; for example 179000 shows
    // Use, and 0 also runs the stop branch.
    LaunchedEffect(key1 = timerLimit) {
        limitTimeString = Util().getTimeFormats(timerLimit)
        if (timerLimit < 180000) {
            isUseShow = true
        }
        // At zero the flags are cleared before the recorder is stopped, so the button shows
        // "Start" but stays disabled because its alpha is no longer 1f.
        if (timerLimit == 0L) {
            isRecording = false
            timerViewModel.stopTimer()
            startBtnAlpha = 0.5f
            stopRecording(mRecorder)
        }
    }

    Surface(
        modifier = Modifier
            .fillMaxSize()
            .background(LocalCustomColorsPalette.current.appBarColor)
            .statusBarsPadding(),
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(LocalCustomColorsPalette.current.splashBG),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(55.dp)
                    .background(LocalCustomColorsPalette.current.appBarColor)
            ) {
                Row(
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .noRippleClickable {
                            // The timer and recorder are stopped before leaving, so neither keeps
                            // running after the screen is popped; the next visit starts from 3:00.
                            timerViewModel.stopTimer()
                            timerViewModel.resetTimer()
                            stopRecording(mRecorder)
                            navController.popBackStack()
                        },
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Spacer(modifier = Modifier.width(14.dp))
                    Icon(
                        painter = painterResource(id = R.drawable.ic_back_def),
                        contentDescription = "",
                        modifier = Modifier
                            .align(Alignment.CenterVertically)
                            .size(20.dp)
                            .padding(top = 3.dp),
                        tint = LocalCustomColorsPalette.current.themeColor
                    )
                    Text(
                        text = "Back",
                        modifier = Modifier.align(Alignment.CenterVertically),
                        color = LocalCustomColorsPalette.current.themeColor,
                        fontSize = 17.sp,
                        fontFamily = Fonts.regular,
                        textAlign = TextAlign.Center
                    )
                }
                Text(
                    text = "Microphone",
                    modifier = Modifier.align(Alignment.Center),
                    color = LocalCustomColorsPalette.current.titleColor,
                    fontSize = 19.sp,
                    fontFamily = Fonts.semibold,
                )
                // The "Use" action only exists after the timer drops below 3 minutes. It hands the
                // recording to the transcriber only while not recording.
                if (isUseShow) {
                    Row(
                        modifier = Modifier
                            .align(Alignment.CenterEnd)
                            .noRippleClickable {
                                // Only usable once recording is paused/stopped
                                if (!isRecording && isUseShow) {
                                    // This follows the same stop order as Back: timer first, then
                                    // recorder, then the transcriber with the recorded seconds.
                                    timerViewModel.stopTimer()
                                    timerViewModel.resetTimer()
                                    stopRecording(mRecorder)
                                    // The extras carry the recorded file path, a media type label
                                    // from resources, a flag saying the file did not come from a
                                    // list, and the length in seconds.
                                    val intent = Intent(context, TranscribeAudioActivity::class.java)
                                    intent.putExtra("MediaPath", outputFile)
                                    intent.putExtra("MediaType", context.getString(R.string.mic_recording))
                                    intent.putExtra("isFromList", false)
                                    // Elapsed seconds equal 180000 minus the remaining time,
                                    // divided by 1000 with truncation; for example 120000
                                    // remaining gives 60, and 125500 remaining gives 54.
                                    intent.putExtra("duration", ((180000 - timerLimit) / 1000).toInt())
                                    intent.putExtra("FileId", "")
                                    startActivity.launch(intent)
                                }
                            },
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Use is tinted with the theme colour only when it would act, that is when
                        // not recording; otherwise it takes the muted arrow colour.
                        val arrowColor =
                            if (!isRecording && isUseShow) LocalCustomColorsPalette.current.themeColor else LocalCustomColorsPalette.current.settingsTabArrowIconColor
                        Text(
                            text = "Use",
                            modifier = Modifier.align(Alignment.CenterVertically),
                            color = arrowColor,
                            fontSize = 17.sp,
                            fontFamily = Fonts.regular,
                            textAlign = TextAlign.Center
                        )
                        Icon(
                            painter = painterResource(id = R.drawable.ic_forward),
                            contentDescription = "",
                            modifier = Modifier
                                .size(20.dp)
                                .padding(top = 3.dp),
                            tint = arrowColor
                        )
                        Spacer(
                            modifier = Modifier
                                .width(14.dp)
                                .align(Alignment.CenterVertically)
                        )
                    }
                }
            }
            Box(
                modifier = Modifier
                    .fillMaxSize(),

                ) {
                Box(
                    modifier = Modifier
                        .fillMaxHeight(0.85f)
                        .fillMaxWidth(1f),
                ) {
                    // The Lottie composition is composed only while recording and loops without
                    // end; pausing removes it from the tree.
                    if (isRecording) {
                        LottieAnimation(
                            composition = rememberLottieComposition(spec = LottieCompositionSpec.RawRes(R.raw.audio_bg)).value,
                            modifier = Modifier
                                .fillMaxWidth()
                                .align(Alignment.Center)
                                .padding(bottom = 30.dp),
                            isPlaying = true,
                            restartOnPlay = false,
                            iterations = LottieConstants.IterateForever
                        )
                    }

                    // The mic icon is drawn over the animation and takes themeColor, which changes
                    // with isRecording.
                    Icon(
                        painter = painterResource(id = R.drawable.ic_audio_mic),
                        contentDescription = "",
                        modifier = Modifier
                            .align(Alignment.Center)
                            .size(95.dp)
                            .padding(bottom = 30.dp),
                        tint = themeColor
                    )
                }


                //     Used column for buttons at the bottom of the screen
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.BottomCenter)
                        .padding(start = 20.dp, end = 20.dp, bottom = 40.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Row(
                        modifier = Modifier
                            .padding(top = 15.dp, bottom = 15.dp)
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // limitTimeString holds either the initial audioLimit or the formatted
                        // remaining time, so during recording this label counts down.
                        Text(
                            text = "Time limit is $limitTimeString Minutes",
                            color = LocalCustomColorsPalette.current.obSubTextColor,
                            fontSize = 15.sp,
                            fontFamily = Fonts.regular,
                            letterSpacing = 0.sp,
                            textAlign = TextAlign.Center
                        )
                    }
                    Card(
                        modifier = Modifier
                            .alpha(startBtnAlpha)
                            .padding(bottom = 30.dp)
                            .fillMaxWidth()
                            .noRippleClickable {
                                // Disabled once the time limit has been reached
                                if (startBtnAlpha == 1f) {
                                    // The first tap configures, prepares and starts the recorder
                                    // and the 3-minute countdown. isCountdownStarted is never
                                    // reset, so every later tap only toggles between pause and
                                    // resume, of both.
                                    if (!isCountdownStarted) {
                                        isCountdownStarted = true
                                        // The recorder is started before the timer, so the
                                        // countdown does not begin running before the recorder has
                                        // been prepared.
                                        startRecording(mRecorder, outputFile)
                                        timerViewModel.startTimer()
                                    } else if (isRecording) {
                                        // Only reached while recording, so pause is issued to a
                                        // recorder that start has already put into the recording
                                        // state.
                                        pauseRecording(mRecorder)
                                        timerViewModel.pauseTimer()
                                    } else {
                                        resumeRecording(mRecorder)
                                        // The remaining time currently shown is passed back to the
                                        // timer, so the countdown continues from where the pause
                                        // left it.
                                        timerViewModel.resumeTimer(timerLimit)
                                    }
                                    // The toggle happens after every branch; the first tap turns
                                    // false into true, and later taps switch between paused and
                                    // recording.
                                    isRecording = !isRecording
                                }
                            },
                        shape = RoundedCornerShape(16.dp),
                        backgroundColor = LocalCustomColorsPalette.current.themeColor,
                        contentColor = LocalCustomColorsPalette.current.themeColor,
                        elevation = 0.dp,
                    ) {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 15.dp, bottom = 15.dp),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Icon(
                                painter = painterResource(id = recordingIcon),
                                contentDescription = "",
                                modifier = Modifier.size(20.dp),
                                tint = Color.White
                            )
                            Spacer(modifier = Modifier.width(8.dp))
                            Text(
                                text = recordingState,
                                color = Color.White,
                                fontSize = 17.sp,
                                fontFamily = Fonts.regular
                            )
                        }
                    }
                }
            }
        }
    }
}


//            Function to Start the recording

fun startRecording(mRecorder: MediaRecorder, mFileName: String) {
    // MediaRecorder needs this order: the audio source before the output format, then the encoder
    // and the output file after the format, all before prepare.
    mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC)
    mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
    mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
    mRecorder.setOutputFile(mFileName)

    // prepare can throw IOException, for example when the output path cannot be opened; it is
    // printed and start is skipped, but the caller still marks the screen as recording and starts
    // the timer.
    try {
        mRecorder.prepare()
        mRecorder.start()
    } catch (e: IOException) {
        e.printStackTrace()
    }
}

//           Function to stop the recording

private fun stopRecording(mRecorder: MediaRecorder) {
    // Any RuntimeException from pause or stop is printed and ignored, so the code goes on to
    // release in every case.
    try {
        // stop is valid from the recording or paused state. Pausing first keeps the recorder in
        // one of those states before stop and release. If the recorder was never started, pause
        // throws, the exception is caught, and release still runs.
        mRecorder.pause()
        mRecorder.stop()
    } catch (e: RuntimeException) {
        e.printStackTrace()
    }
    // release runs whether or not stop succeeded and frees the recorder's native resources; after
    // it, every other MediaRecorder call on this instance is invalid.
    mRecorder.release()
}

// Function to resume the recording


private fun resumeRecording(mRecorder: MediaRecorder) {
    // resume is valid only from the paused state; an IllegalStateException is printed and
    // swallowed, and the caller's isRecording toggle still happens.
    try {
        mRecorder.resume()
    } catch (e: IllegalStateException) {
        e.printStackTrace()
    }
}

// Function to pause the recording
private fun pauseRecording(mRecorder: MediaRecorder) {
    try {
        // pause is valid only while recording; an IllegalStateException here is also printed and
        // ignored, and the timer is paused regardless.
        mRecorder.pause()
    } catch (e: IllegalStateException) {
        e.printStackTrace()
    }
}

@Preview
@Composable
fun AudioRecordScreenPreview() {
    // The preview builds the timer and shared view models with their no-argument constructors, and
    // it leaves the data store view model to the default hiltViewModel() parameter.
    AudioRecordScreen(rememberNavController(), TimerViewModel(), SharedViewModel())
}
