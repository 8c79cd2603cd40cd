/*
 * Shows the home list of saved FileEntry records from DatabaseFileEntryViewModel in newest, A to Z
 * or Z to A order, with a search filter, a multi-select mode for deleting, a rename dialog, a
 * usage-time badge and entry points to the premium screens. Records come from the view model's
 * three lists and are copied into the local allList, which is used for counts and search checks.
 * LazyColumnComposable gets fresh ArrayList copies of the same lists and reports row actions back
 * through setter lambdas. The remembered MutableState holders are shared with DeleteSelectedAction
 * and RenameFileAction, so those actions can change this screen's loader, dialog, sort and list
 * state. On first composition the list is fetched, and two seconds later either a premium screen
 * opens once or the intro dialog is allowed.
 */
package com.rennerel.transcribe.ui.screens

import android.app.Activity
import android.content.Intent
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.window.Dialog
import androidx.navigation.NavHostController
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.rennerel.transcribe.R
import com.rennerel.transcribe.composepopup.AlertPopup
import com.rennerel.transcribe.composepopup.AppExitPopup
import com.rennerel.transcribe.composepopup.CustomLoader
import com.rennerel.transcribe.composepopup.NoInternetScreen
import com.rennerel.transcribe.composepopup.RenameFilePopup
import com.rennerel.transcribe.composepopup.TimerDetailsPopup
import com.rennerel.transcribe.data.modelclass.FileEntry
import com.rennerel.transcribe.navigation.route.Screen
import com.rennerel.transcribe.ui.screens.home_screen.components.HomeScreenIntroDialog
import com.rennerel.transcribe.ui.theme.C_FECC02
import com.rennerel.transcribe.ui.theme.LocalCustomColorsPalette
import com.rennerel.transcribe.utils.DisposableEffectWithLifeCycle
import com.rennerel.transcribe.utils.Util
import com.rennerel.transcribe.utils.analytics.AnalyticsUtil
import com.rennerel.transcribe.utils.fonts.Fonts
import com.rennerel.transcribe.viewmodel.AuthViewModel
import com.rennerel.transcribe.viewmodel.DataStoreViewModel
import com.rennerel.transcribe.viewmodel.DatabaseFileEntryViewModel
import com.rennerel.transcribe.viewmodel.FirebaseFirestoreViewModel
import com.rennerel.transcribe.viewmodel.SharedViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The body picks one of three full-screen states: the no-internet screen, the loader, or the list
 * UI. It then draws whichever popups are flagged, so the exit, timer, delete and rename dialogs
 * can appear on top of any of the three. Most state lives in remembered holders created at the
 * top, which survive recomposition but are reset when this composable leaves composition.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AudioListContentView(
    databaseViewModel: DatabaseFileEntryViewModel,
    navController: NavHostController,
    viewModel: SharedViewModel ,
    firebaseFirestoreViewModel: FirebaseFirestoreViewModel,
    authViewModel: AuthViewModel,
    dataStoreViewModel: DataStoreViewModel,
){
    // Used for string resources, analytics calls and the action builders. The exit dialog casts it
    // with as?, so a context that is not an Activity simply skips finish().
    val mContext = LocalContext.current
    // Recomputed on every recomposition from the stored flags. Not purchased gives true, and
    // purchased with the deleted flag set also gives true. Purchased without the deleted flag
    // gives false, and only that case draws the pro badge next to the title.
    var isProPurchased by remember { mutableStateOf(true) }
    // Set isProPurchased based on conditions (true shows the app as not pro)
    if (!dataStoreViewModel.isProPurchased.value) {
        isProPurchased = true
    } else if (dataStoreViewModel.isProPurchased.value && dataStoreViewModel.isProPurchasedDeleted.value) {
        // Pro is purchased but deleted, treat as not pro
        isProPurchased = true
    } else if (dataStoreViewModel.isProPurchased.value) {
        isProPurchased = false
    }

    // Current search text; it is passed to every LazyColumnComposable call as the filter and read
    // by the search field's emptiness check.
    var textState = remember { mutableStateOf("") }
    // Used only by the keyboard Search action to drop focus from the search field.
    var focusManager = LocalFocusManager.current
    // The three sort flags are meant to have one true value at a time, and SortListDropDownMenu
    // sets them through the setter lambdas. The list section checks them in the order newest, A to
    // Z, Z to A, and draws nothing if all three are false.
    var isAtoZ= remember { mutableStateOf(false) }
    var isZtoA = remember { mutableStateOf(false) }
    // Kept as a separate State object so the holder itself can be passed to DeleteSelectedAction
    // and RenameFileAction, while local code reads and writes it through the isNewest delegate.
    val isNewestState = remember { mutableStateOf(true) }
    var isNewest by isNewestState
    // Written only inside the search field's onValueChange, so it reflects allList as it was at
    // the last keystroke; a list change without typing leaves it unchanged.
    var isEmpty = remember { mutableStateOf(false) }
    // When true, NoInternetScreen replaces the whole screen body; its callback clears the flag and
    // calls setLoaderInSetting(false). The holder is passed to both file actions.
    var isInternetScreen = remember { mutableStateOf(false) }
    var isBackPressed = remember { mutableStateOf(false) }
    // Row position reported by LazyColumnComposable and forwarded to both the delete and the
    // rename action.
    var pos = remember { mutableIntStateOf(0) }
    // Plain list of entry ids as strings, kept across recompositions by remember and shared by
    // reference with LazyColumnComposable and DeleteSelectedAction. Because it is a plain list
    // rather than snapshot state, the effect and label logic below read its size again at each
    // recomposition.
    val selectedList = remember { mutableListOf<String>() }
    // Together with selection mode, decides whether the round delete button at the bottom is
    // drawn.
    var isDeleteButtonEnable = remember { mutableStateOf(false) }
    // When true, CustomLoader replaces the list UI; the holder goes to both file actions.
    var isLoader = remember { mutableStateOf(false) }
    // Coroutine scope tied to this composable's place in composition and passed to both file
    // actions. Coroutines launched in it are cancelled when the composable leaves composition.
    var scope = rememberCoroutineScope()
    // Both dialog flags keep their State object in a val, so the actions receive the holder while
    // the rest of the screen uses the delegated var.
    val isDeleteDialogShowState = remember { mutableStateOf(false) }
    var isDeleteDialogShow by isDeleteDialogShowState
    val isRenameDialogShowState = remember { mutableStateOf(false) }
    var isRenameDialogShow by isRenameDialogShowState
    // Starts empty and is only handed to the two file actions, which receive the holder rather
    // than a string.
    val userId = remember { mutableStateOf("") }
    // These three are filled by LazyColumnComposable callbacks. The delete id goes to
    // DeleteSelectedAction, the updated id goes to RenameFileAction, and the name pre-fills
    // RenameFilePopup.
    var deleteFileID = remember { mutableStateOf("") }
    var updatedFileID = remember { mutableStateOf("") }
    var updateFileName = remember { mutableStateOf("") }
    // Label of the select-all toggle: deselect_all when allList and selectedList have the same
    // size, select_all otherwise. With both lists empty the sizes match at zero, so the label
    // reads deselect_all.
    var str = remember { mutableStateOf("") }
    // Time limit popup
    var isTimerPopupVisible = remember { mutableStateOf(false) }
    // The three limits are strings read from the data store on each recomposition, so the badge
    // follows their latest values.
    var readTimeLimitFree=dataStoreViewModel.readTimeLimitFree.value
    var readTimeLimitExtra=dataStoreViewModel.readTimeLimitExtra.value
    var readTimeLimitMonthly=dataStoreViewModel.readTimeLimitMonthly.value
    // Sums the three limits, using 300 in place of the free limit when that string is empty. For
    // example, free "600", extra "120", monthly "0" gives 720, and free "", extra "60", monthly
    // "0" gives 360. Extra and monthly go through toInt, which throws NumberFormatException for
    // text that is not an integer, including an empty string.
    var totalDefaultTime=if (readTimeLimitFree.length>0){
        readTimeLimitFree.toInt()+readTimeLimitExtra.toInt()+readTimeLimitMonthly.toInt()
    }else{
        300+readTimeLimitExtra.toInt()+readTimeLimitMonthly.toInt()
    }

    // Launcher for screens started from list rows; it reacts only to RESULT_OK with a non-empty
    // string extra under the resultkey resource. The premium value refreshes and then opens a
    // premium screen, the finish value only refreshes, and any other value is ignored.
    val startActivity = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data: Intent? = result.data
            val resultValue = data?.getStringExtra(mContext.getString(R.string.resultkey))
            if (!resultValue.isNullOrEmpty()) {
                // refreshMediaList(true) runs first, then the three list fetches. Their exceptions
                // and OutOfMemoryError are printed and swallowed, so the navigation below still
                // happens. A failure in one fetch skips the fetches after it in the same try
                // block.
                if (resultValue == mContext.getString(R.string.premium)) {
                    viewModel.refreshMediaList(true)
                    try {
                        databaseViewModel.getFilesData_2()
                        databaseViewModel.getFilesDataAToZ_2()
                        databaseViewModel.getFilesDataZToA_2()
                    } catch (e: OutOfMemoryError) {
                        e.printStackTrace()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Picks the add-on route only when the purchased and deleted flags are both
                    // set. The crown icon in the top bar uses a looser rule and picks the add-on
                    // route whenever purchased is set.
                    if (dataStoreViewModel.isProPurchased.value && dataStoreViewModel.isProPurchasedDeleted.value) {
                        // The empty builder lambdas leave the navigation options at their
                        // defaults.
                        navController.navigate(Screen.PremiumScreenAddOn.route) {

                        }
                    } else {
                        navController.navigate(Screen.PremiumScreen.route) {

                        }
                    }
                } else if (resultValue == mContext.getString(R.string.finish)) {
                    // Same refresh as the premium case, without any navigation.
                    viewModel.refreshMediaList(true)
                    try {
                        databaseViewModel.getFilesData_2()
                        databaseViewModel.getFilesDataAToZ_2()
                        databaseViewModel.getFilesDataZToA_2()
                    } catch (e: OutOfMemoryError) {
                        e.printStackTrace()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    // isPremiumScreenShow triggers the one-time premium navigation. isHomeScreenIntroDialogShow
    // lets the intro dialog appear once the stored flag also allows it.
    var isPremiumScreenShow by remember { mutableStateOf(false) }
    var isHomeScreenIntroDialogShow by remember { mutableStateOf(false) }
    // Runs once per entry into composition. After two seconds it opens the premium screen only
    // when the user is neither purchased nor flagged deleted, the one-time premium flag has not
    // been saved, and reviewVersion is not "1.3". Saving the flag makes later runs take the else
    // branch, and every other combination goes straight to allowing the intro dialog.
    LaunchedEffect(Unit) {
        delay(2000)
        if(!dataStoreViewModel.isProPurchased.value && !dataStoreViewModel.isProPurchasedDeleted.value && !dataStoreViewModel.appOpenPremiumShow.value && !(dataStoreViewModel.reviewVersion.value == "1.3")){
            isPremiumScreenShow = true
            dataStoreViewModel.saveOneTimePremiumShowState(true)
        }else{
            isHomeScreenIntroDialogShow = true
        }
    }
    // Composed only while the flag is set, so this effect starts when the flag turns true. It
    // navigates, waits one second, then allows the intro dialog and clears the flag, which removes
    // the effect from composition.
    if (isPremiumScreenShow){
        LaunchedEffect(Unit) {

            if(dataStoreViewModel.isProPurchased.value && dataStoreViewModel.isProPurchasedDeleted.value){
                navController.navigate(Screen.PremiumScreenAddOn.route) {

                }
            }else{
                navController.navigate(Screen.PremiumScreen.route) {

                }
            }
            // The intro flag is set only after the navigation call and the one-second pause.
            delay(1000)
            isHomeScreenIntroDialogShow = true
            isPremiumScreenShow = false

        }
    }
    // Needs both the local flag and the stored isHomeScreenIntroDialogShown value. Dismissing
    // stores false, so after dismissal the stored value keeps the dialog hidden for as long as it
    // stays false.
    if (isHomeScreenIntroDialogShow && dataStoreViewModel.isHomeScreenIntroDialogShown.value){
        HomeScreenIntroDialog(onDismiss = {
            dataStoreViewModel.saveHomeScreenIntroDialogState(false)
            isHomeScreenIntroDialogShow = false
        })
    }

    // Get Data in Background
    val allListState = remember {
        mutableStateOf(ArrayList<FileEntry>())
    }
    // allList is a single ArrayList whose contents are replaced in place with clear and addAll,
    // and the holder goes to both file actions as allListState. It drives the empty-state screen,
    // the select-all count and the search emptiness check, while the rows themselves are drawn
    // from the view model lists.
    val allList by allListState
    // Read from the view model on each recomposition; the child calls receive new ArrayLists
    // holding these entries rather than these objects.
    val filesData = databaseViewModel.filesData
    val filesDataAToZ = databaseViewModel.filesDataAToZ
    val filesDataZToA = databaseViewModel.filesDataZToA
    // Initial load, once per entry into composition. It fetches, turns isNewest off and back on
    // after 500 ms, then copies the list for the active sort into allList. The three checks run in
    // order and each clears first, so if several flags were true the last match (Z to A) would
    // win. A thrown fetch skips the off-and-on step but not the copy.
    LaunchedEffect(Unit){
        try {
          databaseViewModel.getFilesData_2()
          // During the 500 ms gap the newest branch is not drawn, and since A to Z and Z to A
          // start false, no rows show. Turning the flag back on recreates that branch.
          isNewest=false
          delay(500)
          isNewest=true

        }catch (e: OutOfMemoryError) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if(isNewest){
            allList.clear()
            allList.addAll(filesData)
        }
        if(isAtoZ.value){
            allList.clear()
            allList.addAll(filesDataAToZ)
        }
        if(isZtoA.value){
            allList.clear()
            allList.addAll(filesDataZToA)
        }

    }

    // The onStart callback refetches, refills allList from filesData and resets the sort to
    // newest, so an A to Z or Z to A choice does not survive a call to onStart. onStop does
    // nothing.
    DisposableEffectWithLifeCycle(onStart = {
        try {
            // isNewest is false while the fetch and copy run and becomes true only after them. An
            // exception leaves it false and keeps the previous sort flags, so the list area shows
            // no branch unless one of those flags is true.
            isNewest=false
            databaseViewModel.getFilesData_2()
            allList.clear()
            allList.addAll(databaseViewModel.filesData)
            isNewest=true
            isAtoZ.value=false
            isZtoA.value=false
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }



    },
        onStop = {
        }
    )

    // Keyed on the size read during composition, so it reruns only when a recomposition sees a
    // different selection size. It updates the delete-button flag and the select-all label; for
    // example, selecting the first row moves the size from 0 to 1 and enables delete.
    LaunchedEffect(selectedList.size) {
        isDeleteButtonEnable.value = if (selectedList.size > 0) {
            true
        } else {
            false
        }
        str.value = if ((allList.size == selectedList.size)) {
            mContext.getString(R.string.deselect_all)
        } else {
            mContext.getString(R.string.select_all)
        }
    }

    // Also recomputed on every recomposition, so the label follows allList size changes that leave
    // the selection size unchanged and therefore do not rerun the effect above.
    str.value = if ((allList.size == selectedList.size)) {
        mContext.getString(R.string.deselect_all)
    } else {
        mContext.getString(R.string.select_all)
    }

    BackHandler(false) {
        isBackPressed.value = true

    }
    // The no-internet screen takes priority, then the loader, then the list UI; the popups after
    // this block are composed in every case.
    if (isInternetScreen.value) {
        NoInternetScreen {
            isInternetScreen.value = false
            viewModel.setLoaderInSetting(false)
        }
    } else if (isLoader.value) {
        CustomLoader()
    } else {

        // systemBarsPadding keeps the content clear of the system bars, and the Box lets the
        // delete button overlay the list at the bottom.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(LocalCustomColorsPalette.current.splashBG).systemBarsPadding(),

            contentAlignment = Alignment.TopStart
        ) {

            Column(

                modifier = Modifier
                    .fillMaxWidth()
                    .background(LocalCustomColorsPalette.current.splashBG),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,


                ) {

                // Top bar
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .height(55.dp),
                    contentAlignment = Alignment.TopStart) {

                    // In selection mode the left icon calls setSelectionMode and clears
                    // selectedList, so no ids stay selected for the next selection session.
                    if (viewModel.isSelectionMode.value) {
                        Icon(
                            painter = painterResource(R.drawable.ic_close),
                            contentDescription = "Close Icon",
                            modifier = Modifier
                                .align(Alignment.CenterStart)
                                .padding(start = 14.dp)
                                .noRippleClickable {
                                    viewModel.setSelectionMode()
                                    selectedList.clear()
                                },
                            tint = LocalCustomColorsPalette.current.textBlack
                        )
                    } else {
                        Icon(
                            painter = painterResource(R.drawable.ic_crown),
                            contentDescription = "Premium Icon",
                            modifier = Modifier
                                .align(Alignment.CenterStart)
                                .padding(start = 14.dp)
                                .noRippleClickable {
                                    // The crown logs an analytics event and records home as the
                                    // premium key before navigating. It goes to the add-on route
                                    // whenever the purchased flag is set, regardless of the
                                    // deleted flag.
                                    AnalyticsUtil().analytics(mContext, mContext.getString(R.string.home_premium))
                                    viewModel.setPremiumKey(mContext.getString(R.string.home))
                                    if (dataStoreViewModel.isProPurchased.value) {
                                        navController.navigate(Screen.PremiumScreenAddOn.route) {

                                        }
                                    } else {
                                        navController.navigate(Screen.PremiumScreen.route) {

                                        }
                                    }
                                },
                            tint = LocalCustomColorsPalette.current.themeColor
                        )
                    }

                    Row(
                        modifier = Modifier
                            .align(Alignment.Center),
                        horizontalArrangement=Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        Text(
                            text = mContext.getString(R.string.ai_transcribe),
                            color = LocalCustomColorsPalette.current.titleColor,
                            fontSize = 19.sp,
                            fontFamily = Fonts.semibold
                        )
                        // The badge appears only when isProPurchased is false, meaning purchased
                        // and not flagged deleted.
                        if (!isProPurchased)
                        {
                                Spacer(modifier = Modifier.width(4.dp))
                                Image(painter = painterResource(R.drawable.ic_pro__1_), contentDescription = "Pro Image")

                        }
                    }

                    // In selection mode the right side is the select-all toggle; otherwise it is
                    // the usage-time badge.
                    if (viewModel.isSelectionMode.value) {
                        Text(
                            text = str.value,
                            modifier = Modifier
                                .align(Alignment.CenterEnd)
                                .padding(end = 14.dp)
                                .noRippleClickable {
                                    // Toggle between selecting all files and clearing the selection
                                    for (entry in allList) {
                                        // The label is compared on each loop pass. In the deselect
                                        // case the list is cleared; in the select case only ids
                                        // not already present are added, so no duplicates enter.
                                        // With three entries and one selected, the label reads
                                        // select_all, the loop adds the two missing ids, the size
                                        // becomes 3 and the label flips to deselect_all. With
                                        // allList empty the loop body never runs.
                                        if (str.value == mContext.getString(R.string.deselect_all)) {
                                            selectedList.clear()
                                        } else if (!selectedList.contains(entry.id.toString())) {
                                            selectedList.add(entry.id.toString())
                                        }
                                    }
                                    // Recomputed right away so the label changes in the same
                                    // click.
                                    str.value = if (allList.size == selectedList.size) {
                                        mContext.getString(R.string.deselect_all)
                                    } else {
                                        mContext.getString(R.string.select_all)
                                    }
                                },
                            color = LocalCustomColorsPalette.current.selectionBlueColor,
                            fontSize = 16.sp,
                            fontFamily = Fonts.medium,
                            textAlign = TextAlign.Center
                        )
                    } else {
                        // Tapping the time badge opens TimerDetailsPopup and logs an analytics
                        // event.
                        Row(
                            modifier = Modifier
                                .align(Alignment.CenterEnd)
                                .noRippleClickable {
                                    isTimerPopupVisible.value = true
                                    AnalyticsUtil().analytics(mContext, mContext.getString(R.string.home_usagetime_tap))
                                }
                        ) {
                            Icon(
                                painter = painterResource(R.drawable.ic_timer_new),
                                contentDescription = "",
                                modifier = Modifier
                                    .align(Alignment.CenterVertically)
                                    .size(24.dp),
                                tint = C_FECC02
                            )
                            Spacer(modifier = Modifier.width(4.dp))
                            // Shows totalDefaultTime as computed above, formatted with
                            // Util().secondsToHMS.
                            Text(
                                text = Util().secondsToHMS(totalDefaultTime.toLong()),
                                modifier = Modifier.align(Alignment.CenterVertically),
                                color = LocalCustomColorsPalette.current.textBlack,
                                fontSize = 14.sp,
                                fontFamily = Fonts.regular,
                                textAlign = TextAlign.Center
                            )
                            Spacer(modifier = Modifier.width(14.dp))
                        }
                    }
                }
                // With nothing in allList, the search field and sort menu are not shown at all,
                // only the empty-state animation and texts.
                if (allList.isEmpty()) {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(bottom = 80.dp)
                    ) {
                        // The composition is loaded from a raw resource and, with Int.MAX_VALUE
                        // iterations, keeps looping while shown.
                        val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.empty_lottie))
                        LottieAnimation(
                            composition = composition,
                            modifier = Modifier
                                .fillMaxWidth(0.7f)
                                .aspectRatio(0.35f)
                                .align(Alignment.Center),
                            isPlaying = true,
                            restartOnPlay = false,
                            iterations = Int.MAX_VALUE
                        )
                        // The 250 dp top padding pushes the texts below the centered animation.
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .align(Alignment.Center)
                                .padding(top = 250.dp)
                        ) {
                            Text(
                                text = mContext.getString(R.string.empty_state_str),
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .align(Alignment.CenterHorizontally),
                                textAlign = TextAlign.Center,
                                style = TextStyle(
                                    color = LocalCustomColorsPalette.current.themeOptionsItemTextColor,
                                    fontSize = 17.sp,
                                    fontFamily = Fonts.bold
                                )
                            )
                            Text(
                                text = mContext.getString(R.string.empty_state_sub_str),
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .align(Alignment.CenterHorizontally),
                                textAlign = TextAlign.Center,
                                style = TextStyle(
                                    color = Color(0xFF6D7988),
                                    fontSize = 14.sp,
                                    fontFamily = Fonts.regular
                                )
                            )
                        }
                    }
                } else {

                    // The 50 dp bottom padding leaves room for the floating delete button.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 10.dp, top = 10.dp, end = 10.dp, bottom = 50.dp),
                        verticalArrangement = Arrangement.Top
                    ) {
                        // Opens and closes the sort dropdown. It is remembered inside this branch,
                        // so it resets to closed whenever allList becomes empty and the branch
                        // leaves composition.
                        var itemOption by remember { mutableStateOf(false) }
                        Box(modifier = Modifier.fillMaxWidth()) {
                            TextField(
                                value = textState.value,
                                onValueChange = {
                                    textState.value = it
                                    if (it.length == 1) {
                                        // Logged whenever the text becomes exactly one character
                                        // long, so typing "ab" and then deleting back to "a" logs
                                        // a second event.
                                        AnalyticsUtil().analytics(mContext, mContext.getString(R.string.home_search))
                                    }
                                    // Empty when the search text matches no file name
                                    isEmpty.value = textState.value.isNotEmpty() && allList.none { entry ->
                                        entry.fileName.lowercase().contains(textState.value.lowercase())
                                    }
                                },
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(start = 10.dp, end = 10.dp)
                                    .wrapContentHeight(),
                                textStyle = TextStyle(
                                    color = LocalCustomColorsPalette.current.titleColor.copy(alpha = 0.6f),
                                    fontSize = 18.sp,
                                    fontFamily = Fonts.regular
                                ),
                                placeholder = {
                                    Text(
                                        text = mContext.getString(R.string.search),
                                        style = TextStyle(
                                            color = LocalCustomColorsPalette.current.titleColor.copy(alpha = 0.6f),
                                            fontSize = 18.sp,
                                            fontFamily = Fonts.regular
                                        )
                                    )
                                },
                                leadingIcon = {
                                    Icon(
                                        painter = painterResource(id = R.drawable.ic_search),
                                        contentDescription = "search button",
                                        tint = LocalCustomColorsPalette.current.titleColor.copy(alpha = 0.6f)
                                    )
                                },
                                trailingIcon = {
                                    Icon(
                                        painter = painterResource(R.drawable.ic_filter),
                                        contentDescription = "Filter Icon",
                                        modifier = Modifier
                                            .size(26.dp)
                                            .noRippleClickable {
                                                // The filter icon only toggles the dropdown; the
                                                // sort change itself comes from
                                                // SortListDropDownMenu.
                                                itemOption = !itemOption
                                            },
                                        tint = LocalCustomColorsPalette.current.titleColor.copy(alpha = 0.6f)
                                    )
                                },
                                keyboardOptions = KeyboardOptions(
                                    imeAction = ImeAction.Search
                                ),
                                keyboardActions = KeyboardActions(onSearch = {
                                    focusManager.clearFocus()
                                }),
                                singleLine = true,
                                maxLines = 1,
                                shape = RoundedCornerShape(12.dp),
                                colors = TextFieldDefaults.colors(
                                    focusedContainerColor = LocalCustomColorsPalette.current.cardColor,
                                    unfocusedContainerColor = LocalCustomColorsPalette.current.cardColor,
                                    disabledContainerColor = LocalCustomColorsPalette.current.cardColor,
                                    cursorColor = LocalCustomColorsPalette.current.titleColor.copy(alpha = 0.6f),
                                    focusedIndicatorColor = Color.Transparent,
                                    unfocusedIndicatorColor = Color.Transparent,
                                    disabledIndicatorColor = Color.Transparent,
                                    errorIndicatorColor = Color.Transparent
                                )
                            )
                            // The sort menu is hidden in selection mode, so the order cannot
                            // change while rows are being selected.
                            if (!viewModel.isSelectionMode.value) {
                                Box(
                                    modifier = Modifier
                                        .wrapContentWidth()
                                        .wrapContentHeight()
                                        .align(Alignment.TopEnd)
                                        .padding(start = 30.dp, end = 15.dp)
                                ) {
                                    // Arguments in order: the current three flags and dropdown
                                    // state, their setters, a callback that refills allList in
                                    // place with the list it receives, and new ArrayLists holding
                                    // the newest, A to Z and Z to A entries.
                                    SortListDropDownMenu(
                                        isNewest,
                                        isAtoZ.value,
                                        isZtoA.value,
                                        itemOption,
                                        { itemOption = it },
                                        { isNewest = it },
                                        { isAtoZ.value = it },
                                        { isZtoA.value = it },
                                        {
                                            allList.clear()
                                            allList.addAll(it)
                                        },
                                        ArrayList<FileEntry>().apply { addAll(filesData) },
                                        ArrayList<FileEntry>().apply { addAll(filesDataAToZ) },
                                        ArrayList<FileEntry>().apply { addAll(filesDataZToA) }
                                    )
                                }
                            }
                        }
                        Spacer(modifier = Modifier.height(15.dp))
                        // Rows are shown only when the search matched something; otherwise the
                        // search-empty animation takes this space.
                        if (!isEmpty.value) {
                            // The first true flag in the order newest, A to Z, Z to A picks the
                            // list. All three calls pass the same search text, selection list and
                            // setters, and differ only in the copied source list.
                            if (isNewest) {
                                // The callback arguments, in order, update the select label,
                                // delete id, rename id, rename name, delete-button flag, rename
                                // dialog, delete dialog and row position.
                                LazyColumnComposable(
                                    viewModel,
                                    startActivity,
                                    ArrayList<FileEntry>().apply { addAll(filesData) },
                                    textState.value,
                                    selectedList,
                                    { str.value = it },
                                    { deleteFileID.value = it },
                                    { updatedFileID.value = it },
                                    { updateFileName.value = it },
                                    { isDeleteButtonEnable.value = it },
                                    { isRenameDialogShow = it },
                                    { isDeleteDialogShow = it },
                                    { pos.intValue = it }
                                )
                            } else if (isAtoZ.value) {
                                LazyColumnComposable(
                                    viewModel,
                                    startActivity,
                                    ArrayList<FileEntry>().apply { addAll(filesDataAToZ) },
                                    textState.value,
                                    selectedList,
                                    { str.value = it },
                                    { deleteFileID.value = it },
                                    { updatedFileID.value = it },
                                    { updateFileName.value = it },
                                    { isDeleteButtonEnable.value = it },
                                    { isRenameDialogShow = it },
                                    { isDeleteDialogShow = it },
                                    { pos.intValue = it }
                                )
                            } else if (isZtoA.value) {
                                LazyColumnComposable(
                                    viewModel,
                                    startActivity,
                                    ArrayList<FileEntry>().apply { addAll(filesDataZToA) },
                                    textState.value,
                                    selectedList,
                                    { str.value = it },
                                    { deleteFileID.value = it },
                                    { updatedFileID.value = it },
                                    { updateFileName.value = it },
                                    { isDeleteButtonEnable.value = it },
                                    { isRenameDialogShow = it },
                                    { isDeleteDialogShow = it },
                                    { pos.intValue = it }
                                )
                            }
                        } else {
                            // Fills half the available height.
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .fillMaxHeight(0.5f)
                            ) {
                                val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.search_empty_lottie))
                                LottieAnimation(
                                    composition = composition,
                                    modifier = Modifier
                                        .fillMaxWidth(0.6f)
                                        .aspectRatio(0.3f)
                                        .align(Alignment.Center),
                                    isPlaying = true,
                                    restartOnPlay = false,
                                    iterations = Int.MAX_VALUE
                                )
                            }
                        }
                    }
                }
            }
            // Drawn over the list at the bottom only in selection mode while isDeleteButtonEnable
            // is true; tapping it opens the delete confirmation.
            if (viewModel.isSelectionMode.value && isDeleteButtonEnable.value) {
                Card(
                    modifier = Modifier
                        .padding(bottom = 30.dp)
                        .size(65.dp)
                        .align(Alignment.BottomCenter)
                        .noRippleClickable {
                            isDeleteDialogShow = true
                        },
                    shape = RoundedCornerShape(90.dp),
                    backgroundColor = LocalCustomColorsPalette.current.deleteBlueButtonColor,
                    border = BorderStroke(1.dp, LocalCustomColorsPalette.current.bottomViewCardBorderColor),
                    elevation = 0.dp
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_delete),
                        contentDescription = "delete icon",
                        modifier = Modifier
                            .padding(17.dp)
                            .align(Alignment.Center),
                        tint = Color.White
                    )
                }
            }
        }
    }

    // The exit dialog has two callbacks: the first only closes it, and the second closes it and
    // finishes the hosting Activity.
    if (isBackPressed.value) {
        Dialog(onDismissRequest = { isBackPressed.value = false }) {
            AppExitPopup(
                {
                    isBackPressed.value = false
                },
                {
                    isBackPressed.value = false
                    (mContext as? Activity)?.finish()
                }
            )
        }
    }
    // TimerDetailsPopup receives only the data store view model and no close callback, so this
    // dialog closes through onDismissRequest.
    if (isTimerPopupVisible.value) {
        Dialog(onDismissRequest = { isTimerPopupVisible.value = false }) {
            TimerDetailsPopup(dataStoreViewModel)
        }
    }
    // AlertPopup gets the "DeleteFile" type and a cancel callback that only closes the dialog. Its
    // confirm action is built by DeleteSelectedAction from the screen's state holders and the
    // three view model lists, and that call runs on every recomposition while the dialog is
    // visible.
    if (isDeleteDialogShow) {
        Dialog(onDismissRequest = { isDeleteDialogShow = false }) {
            AlertPopup(
                "DeleteFile",
                {
                    isDeleteDialogShow = false
                },
                DeleteSelectedAction(mContext, authViewModel, selectedList, scope, databaseViewModel, firebaseFirestoreViewModel, viewModel, isDeleteDialogShowState, userId, isDeleteButtonEnable, isLoader, filesData, filesDataAToZ, filesDataZToA, allListState, isNewestState, isAtoZ, isZtoA, deleteFileID, pos, isInternetScreen)
            )
        }
    }
    // The rename popup is pre-filled with updateFileName. Its confirm slot, yesDeleteClick,
    // receives the action built by RenameFileAction from the shared holders, including
    // updatedFileID.
    if (isRenameDialogShow) {
        Dialog(onDismissRequest = { isRenameDialogShow = false }) {
            RenameFilePopup(
                noCancelClick = {
                    isRenameDialogShow = false
                },
                yesDeleteClick = RenameFileAction(mContext, databaseViewModel, authViewModel, firebaseFirestoreViewModel, filesDataAToZ, filesDataZToA, filesData, scope, viewModel, isRenameDialogShowState, updatedFileID, userId, allListState, pos, isLoader, isNewestState, isAtoZ, isZtoA, isInternetScreen),
                fileName = updateFileName.value
            )
        }
    }

}
