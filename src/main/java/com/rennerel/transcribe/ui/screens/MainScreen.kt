/*
 * Builds the app's main Compose screen: a modal bottom sheet for trimming an audio file, laid over
 * a scaffold that holds the tab navigation, a centre-docked action button and the nested
 * navigation graph. Flags and the audio URI held in SharedViewModel decide whether the sheet and
 * the trimmer are visible, so hiding the sheet clears both, and the trimmer then leaves
 * composition and releases its MediaPlayer. Inside the trimmer, a MediaPlayer, a CountdownManager
 * tick and a touch bar state share three fractions: the playhead valZ and the selection start and
 * end x and y. Each is converted to milliseconds against the file's duration. A trim with a usable
 * result stops playback and launches a follow-up activity, whose result refreshes the file lists
 * and may open a premium screen, and two small composables set transparent system bars with an
 * icon tint taken from a stored theme mode.
 */
package com.rennerel.transcribe.ui.screens

import android.annotation.SuppressLint
import android.app.Activity
import android.media.MediaPlayer
import android.net.Uri
import android.util.Log
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.BottomNavigation
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FabPosition
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.FloatingActionButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.rennerel.transcribe.R
import com.rennerel.transcribe.customtouchbar.Touchbar
import com.rennerel.transcribe.customtouchbar.rememberTouchbarState
import com.rennerel.transcribe.navigation.nav_graph.BottomNav
import com.rennerel.transcribe.navigation.nav_graph.MainNavGraph
import com.rennerel.transcribe.navigation.route.Screen
import com.rennerel.transcribe.ui.theme.LocalCustomColorsPalette
import com.rennerel.transcribe.utils.TimeZone
import com.rennerel.transcribe.utils.Util
import com.rennerel.transcribe.utils.analytics.AnalyticsUtil
import com.rennerel.transcribe.utils.fonts.Fonts
import com.rennerel.transcribe.utils.mediautils.CountdownManager
import com.rennerel.transcribe.utils.mediautils.MediaConversion
import com.rennerel.transcribe.utils.mediautils.MediaUtils
import com.rennerel.transcribe.utils.mediautils.TrimmerUtils
import com.rennerel.transcribe.viewmodel.DataStoreViewModel
import com.rennerel.transcribe.viewmodel.DatabaseFileEntryViewModel
import com.rennerel.transcribe.viewmodel.SharedViewModel
import java.io.File
import kotlin.math.roundToInt
import kotlin.math.roundToLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Wraps the main content in a modal bottom sheet whose content is the audio trimmer;
 * sheetGesturesEnabled is false, so the user cannot drag or swipe the sheet and it moves only when
 * code changes bottomSheetState.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun MainScreen(
    navController: NavHostController,
    viewModel: SharedViewModel,
    dataStoreViewModel: DataStoreViewModel,
    databaseFileEntryViewModel: DatabaseFileEntryViewModel
) {

    /*ConfirmValueChange lambda is invoked whenever the current value is about
    to change upon swipe OR animation. */

    val bottomSheetState = if (viewModel.isAudioBottomSheet.value) {
        // The two branches are separate call sites of rememberModalBottomSheetState, so each keeps
        // its own remembered state; when isAudioBottomSheet flips, the other state object is used,
        // starting HalfExpanded while the flag is true and Hidden while it is false.
        rememberModalBottomSheetState(initialValue = ModalBottomSheetValue.HalfExpanded,
            confirmValueChange = remember(viewModel) {
                {
                    // Reaching Hidden resets the sheet flag and empties the audio URI, which
                    // removes TouchBarScreen from BottomSheetTrimContent and so triggers its
                    // player release.
                    if (it == ModalBottomSheetValue.Hidden) {
                        viewModel.setAudioTrimBottomSheet(false)
                        viewModel.setAudioUri("")
                    }
                    // Returning true accepts every change, so this lambda only reacts to
                    // transitions and never blocks one.
                    true
                }
            },
            skipHalfExpanded = false)
    } else {
        rememberModalBottomSheetState(initialValue = ModalBottomSheetValue.Hidden,
            confirmValueChange = remember(viewModel) {
                {
                    // Same reset as in the HalfExpanded branch, so hiding behaves alike whichever
                    // state object is in use.
                    if (it == ModalBottomSheetValue.Hidden) {
                        viewModel.setAudioTrimBottomSheet(false)
                        viewModel.setAudioUri("")
                    }
                    true
                }
            },
            skipHalfExpanded = false)
    }

    // The sheet content receives the current audio URI on each recomposition, but the trimmer's
    // player keeps the URI it saw when it first entered composition.
    ModalBottomSheetLayout(
        sheetContent = {
            BottomSheetTrimContent(
                viewModel.audioUri.value,
                bottomSheetState,
                viewModel,
                dataStoreViewModel,
                databaseFileEntryViewModel,
                navController
            )
        },
        sheetState = bottomSheetState,
        sheetGesturesEnabled = false,
        sheetShape = RoundedCornerShape(
            topStart = 20.dp,
            topEnd = 20.dp,
            bottomStart = 0.dp,
            bottomEnd = 0.dp
        ),
        content = {
            MainScreenContent(navController, viewModel, databaseFileEntryViewModel)
        }
    )

}

/**
 * Hosts the tab graph in a Scaffold; the bottom bar and the docked button are left out entirely
 * while selection mode or the settings loader is active, so no tab switch or button press can
 * happen then.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun MainScreenContent(
    navController: NavHostController,
    viewModel: SharedViewModel,
    databaseFileEntryViewModel: DatabaseFileEntryViewModel
) {

    val isImeVisible = WindowInsets.isImeVisible
    // A separate controller for the tabs: MainNavGraph receives both this one and the outer
    // navController, and BottomBar navigates only with this one.
    val bottomBarNavController = rememberNavController()
    val context = LocalContext.current

    Scaffold(
        modifier = Modifier
            .background(LocalCustomColorsPalette.current.splashBG)
            .systemBarsPadding(),
        bottomBar = {
            if (!viewModel.isSelectionMode.value && !viewModel.isLoaderInSetting.value) {
                Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
                    BottomBar(bottomBarNavController, viewModel)
                }
            }
        },
        floatingActionButton = {
            if (!viewModel.isSelectionMode.value && !viewModel.isLoaderInSetting.value) {
                Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
                    // Docked at FabPosition.Center, the button sits over the bottom bar's disabled
                    // middle slot.
                    FloatingActionButton(
                        onClick = FabClickAction(viewModel, context),

                        backgroundColor =
                        when (viewModel.isClicked.value) {
                            false -> {
                                LocalCustomColorsPalette.current.themeColor
                            }
                            true -> {
                                LocalCustomColorsPalette.current.fabButtonColor
                            }
                        },
                        modifier = Modifier
                            .indication(
                                interactionSource = MutableInteractionSource(),
                                indication = null
                            )
                            .align(Alignment.BottomCenter)
                            .size(60.dp),
                        elevation = FloatingActionButtonDefaults.elevation(
                            defaultElevation = 0.dp,
                            pressedElevation = 0.dp,
                            hoveredElevation = 0.dp,
                            focusedElevation = 0.dp
                        )
                    ) {
                        // FabIcon(viewModel) returns a composable lambda, which is invoked here to
                        // draw the icon.
                        FabIcon(viewModel)()
                    }

                }
            }

        },
        floatingActionButtonPosition = FabPosition.Center,
        isFloatingActionButtonDocked = true,
    ) {
        // The Scaffold's inner padding is only logged; the content uses the keyboard-dependent
        // padding below instead.
        Log.d("Dana_test", "innerPadding : $it")

        // Keyed on isImeVisible, so the value is rebuilt only when the keyboard appears or
        // disappears: 56.dp of bottom padding while it is shown, none otherwise.
        val paddingValues = remember(isImeVisible){
            when {
                isImeVisible -> PaddingValues(bottom = 56.dp)
                else -> PaddingValues(0.dp)
            }
        }

        Box(modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues),
            contentAlignment = Alignment.TopStart) {
            MainNavGraph(bottomBarNavController, navController, viewModel, databaseFileEntryViewModel)
        }
    }
}

/**
 * Draws the three-slot bottom navigation aligned to the bottom of its Box; selection comes from
 * the tab controller's current back stack entry, so it updates whenever that controller navigates.
 */
@Composable
fun BoxScope.BottomBar(navController: NavHostController, viewModel: SharedViewModel) {
    val screens = listOf(
        BottomNav.MyHome,
        BottomNav.Empty,
        BottomNav.Settings,
    )
    val navBackStackEntry by navController.currentBackStackEntryAsState()
    val currentDestination = navBackStackEntry?.destination

    BottomNavigation(
        modifier = Modifier.align(Alignment.BottomCenter),
        backgroundColor = LocalCustomColorsPalette.current.splashBG
    ) {
        // Index 1 is BottomNav.Empty; only indices 0 and 2 become real tab items.
        screens.forEachIndexed { index, screen ->
            if (index != 1) {
                AddItem(
                    screen = screen,
                    currentDestination = currentDestination,
                    navController = navController,
                    viewModel
                )
            } else {
                // Disabled placeholder that keeps the centre slot free for the docked button
                BottomNavigationItem(
                    selected = false,
                    onClick = {},
                    icon = {},
                    modifier = Modifier.background(Color.Unspecified),
                    enabled = false,
                    label = {}
                )
            }
        }
    }
}

/**
 * One tab item, counted as selected when any destination in the current destination's hierarchy
 * has this tab's route, so a destination nested under a tab still highlights that tab.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun RowScope.AddItem(
    screen: BottomNav, currentDestination: NavDestination?,
    navController: NavHostController,
    viewModel: SharedViewModel
) {
    val context = LocalContext.current
    val selected = currentDestination?.hierarchy?.any { it.route == screen.route } == true
    val interactionSource = remember { MutableInteractionSource() }
    BottomNavigationItem(
        selected = selected,
        onClick = {
            navController
                .navigate(screen.route) {
                    // Pops back to the graph's start destination and saves the popped state; with
                    // launchSingleTop and restoreState, a repeated tap does not stack copies, and
                    // returning to a tab restores what it showed before.
                    popUpTo(navController.graph.findStartDestination().id) {
                        saveState = true
                    }
                    launchSingleTop = true
                    restoreState = true
                }
            when {
                screen.route == BottomNav.MyHome.route -> {
                    val screenView = context.getString(R.string.home_view)
                    AnalyticsUtil().analytics(context, screenView)
                }
                screen.route == BottomNav.Settings.route -> {
                    val screenSettings = context.getString(R.string.home_settings)
                    AnalyticsUtil().analytics(context, screenSettings)
                }
            }
            viewModel.closeBottomSheet()
            viewModel.isFloatingActionClick = false
        },
        icon = {
            Icon(
                painter = painterResource(screen.icon),
                contentDescription = "Navigation Icon",
                modifier = Modifier.size(26.dp),
                tint = when {selected -> LocalCustomColorsPalette.current.themeColor;else -> LocalCustomColorsPalette.current.obSubTextColor}
            )
        }, modifier = Modifier.background(Color.Unspecified),
        label = {
            Text(
                text = screen.title,
                modifier = Modifier.basicMarquee(
                    iterations = Int.MAX_VALUE,
                    velocity = 40.dp
                ),
                color = when{selected -> LocalCustomColorsPalette.current.themeColor;else -> LocalCustomColorsPalette.current.obSubTextColor},
                fontSize = 13.sp,
                fontFamily = Fonts.medium,
                letterSpacing = 0.sp
            )
        }, interactionSource = interactionSource,
        selectedContentColor = Color.Unspecified, unselectedContentColor = Color.Unspecified
    )
}

/**
 * Sheet body: a divider, a title and, only while isAudioBottomSheet is true, the trimmer for the
 * given uri.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun BottomSheetTrimContent(uri: String, bottomSheetState: ModalBottomSheetState, viewModel: SharedViewModel, dataStoreViewModel: DataStoreViewModel, databaseViewModel: DatabaseFileEntryViewModel, navController: NavHostController) {
    val context = LocalContext.current
    // Keyed on Unit, the analytics event fires once each time this content enters composition, not
    // on every recomposition.
    LaunchedEffect(key1 = Unit) {
        AnalyticsUtil().analytics(context, context.getString(R.string.upload_audio_play))}
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .clip(
                    RoundedCornerShape(
                        topStart = 20.dp,
                        topEnd = 20.dp,
                        bottomStart = 0.dp,
                        bottomEnd = 0.dp
                    )
                )
                .background(LocalCustomColorsPalette.current.bottomSheetBackgroundColor)
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(LocalCustomColorsPalette.current.bottomSheetBackgroundColor)
            ) {
                HorizontalDivider(
                    modifier = Modifier
                        .padding(20.dp)
                        .width(80.dp)
                        .height(4.dp)
                        .align(Alignment.CenterHorizontally),
                    color = LocalCustomColorsPalette.current.dividerColor
                )
                Text(
                    text = "${context.getString(R.string.audio_trim)}",
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    color = LocalCustomColorsPalette.current.settingsTabTextColor,
                    fontSize = 20.sp,
                    fontFamily = Fonts.bold,
                    textAlign = TextAlign.Center,
                )

                // Because of this flag check, TouchBarScreen leaves composition when the flag is
                // cleared, which runs its DisposableEffect and releases the player.
                if (viewModel.isAudioBottomSheet.value) {
                    TouchBarScreen(
                        Modifier,
                        uri,
                        bottomSheetState,
                        viewModel,
                        dataStoreViewModel,
                        databaseViewModel,
                        navController
                    )
                }
            }
        }


}

/**
 * Number of steps each fraction x, y and z is scaled to for currentX, currentY and currentZ; for
 * example, z = 0.5 gives (0.5 * 28).roundToInt() = 14.
 */
private const val thumbCount = 28
/**
 * Trimmer that plays uri in a MediaPlayer and shows a touch bar whose x and y mark the selection
 * start and end and whose z marks the playhead, all as fractions of the file length; it trims the
 * x-to-y span on request. The duration state is -1 until MediaUtils.getDuration returns, and every
 * millisecond value derived from it stays -1 until then.
 */
@OptIn(ExperimentalMaterialApi::class)
@SuppressLint("ModifierParameter")
@Composable
fun TouchBarScreen(modifier: Modifier = Modifier, uri: String, bottomSheetState: ModalBottomSheetState, viewModel: SharedViewModel, dataStoreViewModel: DataStoreViewModel, databaseViewModel: DatabaseFileEntryViewModel, navController: NavHostController) {
    val duration = remember { mutableLongStateOf(-1L) }
    val context = LocalContext.current
    val enableZHandle = remember { mutableStateOf(false) }
    // The touch bar becomes active only once a real duration has been read.
    val touchBarState = rememberTouchbarState(isActive = duration.longValue >= 0L)

    val screenDensity = Util().getScreenDensity(context)
    // The bar height comes from screen density: above 2.82 gives 65.dp, strictly between 2.5 and
    // 2.82 gives 75.dp, and anything else, including exactly 2.82 or 2.5 and below, gives 70.dp;
    // for example, density 2.75 picks 75.dp.
    var padding = when {
        screenDensity > 2.82 -> 65.dp
        screenDensity > 2.5 && screenDensity < 2.82 -> 75.dp
        else -> 70.dp
    }

    // A value of -1 means not yet computed; the effects at the end of this function fill these
    // with fractions scaled by thumbCount.
    val currentX = remember { mutableIntStateOf(-1) }
    val currentY = remember { mutableIntStateOf(-1) }
    val currentZ = remember { mutableIntStateOf(-1) }

    // Elapsed milliseconds reported by the countdown, reused as the resume point whenever the
    // countdown is started again.
    val timer = remember { mutableLongStateOf(0L) }
    val countStarted = remember { mutableIntStateOf(0) }
    // Playhead as a fraction of the duration, shared by the tick callback, the pause effect, the
    // composition-time sync and the x effect.
    val valZ = remember { mutableFloatStateOf(0f) }

    // Created, prepared synchronously and started once per entry into composition; the remember
    // has no key, so the player stays bound to the uri it first saw. A failed setup is only
    // printed, and later calls on this player sit in their own try blocks.
    val player = remember {
        MediaPlayer().apply {
            try {
                setDataSource(context, Uri.parse(uri))
                prepare()
                start() } catch (
                e: Exception) {
                e.printStackTrace() }
        }
    }

    // This is kept across recompositions. Each tick stores the elapsed time and, unless the
    // user is dragging, moves the playhead to position divided by duration. While the duration is
    // still -1 that ratio is negative, and the exception guard only covers thrown errors.
    val manager = remember { CountdownManager(updateCallback = { millis ->
            try{
                timer.longValue = millis
                if (!touchBarState._onDrag) {
                    valZ.floatValue = player.currentPosition.toFloat() / duration.longValue }
                else {
                    player.pause() }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }) }

    val isInPauseMode = viewModel.isInPauseMode
    // Pause or resume playback whenever the pause mode changes
    LaunchedEffect(key1 = isInPauseMode.value) {
        if(isInPauseMode.value){
            try{
                // Flagging a drag makes both the tick callback and the composition-time sync pause
                // the player instead of advancing the playhead.
                touchBarState._onDrag = true
                manager.pauseCountdown()
                player.pause()
            } catch (e : Exception){
            }
        } else {
            try {
                // On resume with a non-empty uri, this restarts the countdown from the stored
                // elapsed time, pushes valZ into the bar, then starts and seeks the player; for
                // example, a 60000 ms file with valZ 0.25 seeks to 15000 ms.
                if (uri.isNotEmpty()) {
                    manager.startCountdown(timer.longValue)
                    touchBarState.z = valZ.floatValue
                    touchBarState.notify(z = valZ.floatValue)
                    val img = (touchBarState.z * thumbCount).roundToInt()
                    if (currentZ.intValue != img) {
                        currentZ.intValue = img }
                    try{
                        player.start()
                        player.seekTo((player.duration * valZ.floatValue).toInt())
                    }catch (e: Exception){
                        e.printStackTrace()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // The remembered flag makes sure the countdown is started only on the first composition.
    if (countStarted.intValue == 0) {
        manager.startCountdown(timer.longValue)
        countStarted.intValue = 1
    }

    val playing = remember { mutableStateOf(false) }

    val scope = rememberCoroutineScope()

    // Releases the player when the trimmer leaves composition.
    DisposableEffect(Unit) {
        onDispose { player.release() }
    }

    // Restarts whenever any of its three keys changes, and onDispose cancels the running job
    // first, so at most one loop exists at a time. The loop runs only while both local flags,
    // enableZHandle and playing, are true.
    DisposableEffect(enableZHandle.value, playing.value, duration.longValue) {
        val job = if (enableZHandle.value && playing.value) {
            scope.launch(Dispatchers.IO) {
                while (true) {
                    delay(1000L)
                    // Each second it compares duration * x with the y boundary and the file end;
                    // on reaching either, it disables the z handle, resets x to 0 and clears
                    // playing, which ends the loop and, through the key change, disposes the
                    // effect.
                    val timer2 = duration.longValue * (touchBarState.x)
                    if (timer2.roundToLong() >= duration.longValue * touchBarState.y || timer2.roundToLong() >= duration.longValue) {
                        touchBarState.updateEnableZHandle(false)
                        touchBarState.updateX(0f)
                        playing.value = false
                        break } else {
                        touchBarState.updateX((timer2.roundToLong()).toFloat() / duration.longValue)
                    }
                }
            }
        } else null
        onDispose { job?.cancel() }
    }

    // Reads the length once per uri; on failure the duration stays -1 and the bar stays inactive.
    LaunchedEffect(key1 = uri, block = {
        try {
            duration.longValue =
                MediaUtils.getDuration(context, Uri.parse(uri))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    })
    // Selected length in ms, recalculated when the duration or either handle moves; for example,
    // 120000 ms with x 0.25 and y 0.5 gives 30000.
    val delta = remember(duration.longValue, touchBarState.y, touchBarState.x) {
        if (duration.longValue == -1L) {
            -1L
        } else {
            (duration.longValue * (touchBarState.y - touchBarState.x)).roundToLong()
        }
    }

    //for trim validation
    val trimBtnAlpha = when{delta in 0L until 5000L -> 0.5f;else -> 1f}

    // Receives the result of the activity launched after a trim; only RESULT_OK with a non-empty
    // string extra under the resultkey string is handled.
    val startActivity = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult()
    ) { trimActivityResult ->
        if (trimActivityResult.resultCode == Activity.RESULT_OK) {
            val getTrimActivityResult = trimActivityResult.data
            val resultMessage =
                getTrimActivityResult?.getStringExtra(context.getString(R.string.resultkey))
            if (!resultMessage.isNullOrEmpty()) {
                when (resultMessage) {
                    // The premium reply refreshes the media list and the three file-list queries
                    // and hides the sheet; it then opens the add-on premium screen when both
                    // purchase flags are true, and the plain premium screen otherwise.
                    context.getString(R.string.premium) -> {
                        viewModel.refreshMediaList(true)
                        try{
                            databaseViewModel.getFilesData_2()
                            databaseViewModel.getFilesDataAToZ_2()
                            databaseViewModel.getFilesDataZToA_2()
                        }catch (e: OutOfMemoryError){
                            e.printStackTrace()
                        }catch (e: Exception){
                            e.printStackTrace()
                        }
                        scope.launch {
                            hideBottomSheet(bottomSheetState)
                        }
                        if (dataStoreViewModel.isProPurchased.value &&
                            dataStoreViewModel.isProPurchasedDeleted.value
                        )
                            navController.navigate(Screen.PremiumScreenAddOn.route) {
                                launchSingleTop = true
                            }
                        else
                            navController.navigate(Screen.PremiumScreen.route) {
                                launchSingleTop = true
                            }
                    }
                    // The finish reply does the same refresh and hide without navigating; any
                    // other reply is ignored.
                    context.getString(R.string.finish) -> {
                        viewModel.refreshMediaList(true)
                        try{
                            databaseViewModel.getFilesData_2()
                            databaseViewModel.getFilesDataAToZ_2()
                            databaseViewModel.getFilesDataZToA_2()
                        }catch (e: OutOfMemoryError){
                            e.printStackTrace()
                        }catch (e: Exception){
                            e.printStackTrace()
                        }
                        scope.launch {
                            hideBottomSheet(bottomSheetState)
                        }
                    }
                }
            }
        }
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(LocalCustomColorsPalette.current.bottomSheetBackgroundColor)
            .then(modifier)
            .padding(start = 20.dp, end = 20.dp),
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start,
    ) {

        // Shows the selected length, delta, at the top of the sheet.
        TimeZone(
            delta,
            Modifier
                .align(Alignment.CenterHorizontally)
                .padding(top = 15.dp),
            16.sp,
            LocalCustomColorsPalette.current.settingsTabTextColor
        )

        Spacer(Modifier.height(10.dp))

        Row(
            horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically,
        ) {
            // This runs during composition rather than in an effect, so it repeats on every
            // recomposition of this scope. Because it reads valZ, each tick that writes valZ
            // recomposes here and pushes the playhead into the bar, starting the player if it is
            // not playing, or pauses the player while a drag is flagged.
            try {
                if (!touchBarState._onDrag) {
                    if (!player.isPlaying)
                        player.start()
                    touchBarState.z = valZ.floatValue
                    touchBarState.notify(z = valZ.floatValue)
                    val img = (touchBarState.z * thumbCount).roundToInt()
                    if (currentZ.intValue != img) {
                        currentZ.intValue = img
                    }

                } else {
                    player.pause()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            Touchbar(modifier = Modifier
                .fillMaxWidth()
                .height(padding)
                .padding(start = 20.dp, end = 20.dp),
                density = screenDensity,
                stateAudio = touchBarState,
                enableZHandle = true)
        }


        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 10.dp),
            contentAlignment = Alignment.TopStart
        ) {

            // Start time of the selection in ms, or -1 while the duration is unknown; for example,
            // 90000 ms with x 0.1 gives 9000.
            val startDuration = remember(duration.longValue, touchBarState.x) {
                if (duration.longValue == -1L) {
                    -1L
                } else {
                    (duration.longValue * touchBarState.x).roundToLong()
                }
            }
            TimeZone(
                startDuration,
                Modifier
                    .align(Alignment.CenterStart)
                    .padding(start = 25.dp, end = 25.dp),
                14.sp,
                LocalCustomColorsPalette.current.settingsTabTextColor
            )

            // End time of the selection, computed the same way from y.
            val endDuration = remember(duration.longValue, touchBarState.y) {
                if (duration.longValue == -1L) {
                    -1L
                } else {
                    (duration.longValue * touchBarState.y).roundToLong()
                }
            }
            TimeZone(
                endDuration,
                Modifier
                    .align(Alignment.CenterEnd)
                    .padding(start = 25.dp, end = 25.dp),
                14.sp,
                LocalCustomColorsPalette.current.settingsTabTextColor
            )
        }

        Spacer(Modifier.height(10.dp))
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .alpha(trimBtnAlpha)
                .align(Alignment.CenterHorizontally)
                .padding(start = 20.dp, end = 20.dp)
                .noRippleClickable(onClick = {
                    try {
                        // Start and end come from player.duration rather than the duration state;
                        // for example, 200000 ms with x 0.1 and y 0.35 gives start 20000 and end
                        // 70000, so a length of 50000 is passed to the trimmer.
                        val start = (touchBarState.x * player.duration).toLong()
                        val end = (touchBarState.y * player.duration).toLong()
                        val filePath = File(uri)
                        val title = filePath.name

                        // Trimming runs before the opacity check, and an empty string back means
                        // neither branch below does anything unless the button is dimmed.
                        val newUri = TrimmerUtils.executeFFmpegTrimmingFun(Uri.parse(uri), context, start, end-start)

                                // On a usable result with full opacity, this flags a drag, stops
                                // the countdown, stops and releases the player, and clears the URI
                                // after a delay. It also logs two analytics events and reads the
                                // new file's media info for the activity launch.
                                if (newUri != "" && trimBtnAlpha == 1f) {
                                    touchBarState._onDrag = true
                                    manager.stopCountdown()
                                    player.pause()
                                    player.stop()
                                    player.release()
                                    scope.launch {
                                        clearAudioUriAfterDelay(viewModel)
                                    }
                                    val screentrimSuccess = context.getString(R.string.upload_trim_success)
                                    AnalyticsUtil().analytics(context, screentrimSuccess)
                                    val screenTrim = context.getString(R.string.upload_trim_save)
                                    AnalyticsUtil().analytics(context, screenTrim)
                                    val file = Uri.parse(newUri)
                                    val audioInfo = MediaConversion.getVideoInfo(file, context)
                                    // Launched in a new Main-dispatcher scope rather than scope,
                                    // so it is not tied to this composable; it passes the new URI,
                                    // the trimmed length, the media info and the result launcher
                                    // above.
                                    CoroutineScope(Dispatchers.Main).launch {
                                        launchTrimmedAudioAfterDelay(context,newUri,
                                            end-start,audioInfo, startActivity )
                                    }
                                } else if (trimBtnAlpha == 0.5f){
                                    Toast.makeText(context, context.getString(R.string.duration_warning), Toast.LENGTH_SHORT).show()
                                }
                    } catch (e: Exception) {
                        Log.d("dana_test", "error : ${e.message}")
                        e.printStackTrace()
                }
        }),
            shape = RoundedCornerShape(16.dp),
            backgroundColor =
            LocalCustomColorsPalette.current.themeColor,
            elevation = 0.dp,
        ) {
            Text(text = context.getString(R.string.trim),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 0.dp, top = 15.dp, end = 0.dp, bottom = 15.dp)
                    .align(Alignment.CenterHorizontally),
                color = Color.White,
                fontSize = 17.sp,
                textAlign = TextAlign.Center,
                fontFamily = Fonts.semibold,
                letterSpacing = 0.sp
            )
        }

        Spacer(Modifier.height(60.dp))

    }
    // When the start handle moves, this refreshes the scaled start and playhead indices, copies z
    // into valZ and seeks the player to that fraction, so playback follows the handle.
    LaunchedEffect(touchBarState.x) {
        if (currentX.intValue != (touchBarState.x * thumbCount).roundToInt()) {
            currentX.intValue = (touchBarState.x * thumbCount).roundToInt()
        }
        if (currentZ.intValue != (touchBarState.z * thumbCount).roundToInt()) {
            currentZ.intValue = (touchBarState.z * thumbCount).roundToInt()
        }
        valZ.floatValue = touchBarState.z
        try{
            player.seekTo((player.duration * valZ.floatValue).toInt())
        }catch (e: Exception){
            e.printStackTrace()
        }

    }
    // Only the scaled end index follows the end handle; playback position is not changed.
    LaunchedEffect(touchBarState.y) {
        if (currentY.intValue != (touchBarState.y * thumbCount).roundToInt()) {
            currentY.intValue = (touchBarState.y * thumbCount).roundToInt()
        }
    }

}



/**
 * Sets both system bars transparent, with the icon tint taken from the stored theme mode: 0
 * follows the system and gives dark icons when the system is not in dark theme, while any other
 * value gives dark icons only when it equals 2; for example, mode 1 gives light icons. The calls
 * run on every composition of this function.
 */
@Composable
fun StatusBarColor(){
    val dataStoreViewModel = hiltViewModel<DataStoreViewModel>()
    val isDarkMode = when(dataStoreViewModel.themeUImodeMT.value.toInt()) {
        0 -> {
            !isSystemInDarkTheme()
        }
        else -> {
            dataStoreViewModel.themeUImodeMT.value.toInt() == 2
        }
    }
    val systemUiController2 = rememberSystemUiController()
    systemUiController2.setSystemBarsColor(
        color = Color.Transparent,
        darkIcons = isDarkMode
    )
    systemUiController2.setNavigationBarColor(
        color = Color.Transparent,
        darkIcons = isDarkMode
    )
}

/**
 * Gives the same result as StatusBarColor, with the two controller calls in the opposite order.
 */
@Composable
fun NavigationBarColor(){
    val dataStoreViewModel = hiltViewModel<DataStoreViewModel>()
    val isDarkMode = when(dataStoreViewModel.themeUImodeMT.value.toInt()) {
        0 -> {
            !isSystemInDarkTheme()
        }
        else -> {
            dataStoreViewModel.themeUImodeMT.value.toInt() == 2
        }
    }
    val systemUiController2 = rememberSystemUiController()
    systemUiController2.setNavigationBarColor(
        color = Color.Transparent,
        darkIcons = isDarkMode
    )
    systemUiController2.setSystemBarsColor(
        color = Color.Transparent,
        darkIcons = isDarkMode
    )
}
