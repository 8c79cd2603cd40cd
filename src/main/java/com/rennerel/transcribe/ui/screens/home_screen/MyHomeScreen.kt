/*
 * Shows the home screen: an audio list under a modal bottom sheet, plus a one-time bonus to a
 * stored free time limit. The sheet's visibility follows the shared view model's click flag.
 * Dismissing the sheet clears that flag again. Until the data store's given-flag is true, each
 * recomposition calls addTimeCredits. That function adds the bonus once at least a day has passed
 * since the first recorded app open.
 */
package com.rennerel.transcribe.ui.screens.home_screen

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import com.rennerel.transcribe.ui.screens.AudioListContentView
import com.rennerel.transcribe.ui.screens.BottomSheetContentMainScreen
import com.rennerel.transcribe.ui.screens.NavigationBarColor
import com.rennerel.transcribe.ui.screens.StatusBarColor
import com.rennerel.transcribe.utils.Util
import com.rennerel.transcribe.viewmodel.AuthViewModel
import com.rennerel.transcribe.viewmodel.DataStoreViewModel
import com.rennerel.transcribe.viewmodel.DatabaseFileEntryViewModel
import com.rennerel.transcribe.viewmodel.FirebaseFirestoreViewModel
import com.rennerel.transcribe.viewmodel.SharedViewModel

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun MyHomeScreen(
    navController: NavHostController,
    viewModel: SharedViewModel,
    databaseViewModel: DatabaseFileEntryViewModel,
    firebaseFireStoreViewModel: FirebaseFirestoreViewModel,
    authViewModel: AuthViewModel,
    dataStoreViewModel: DataStoreViewModel
) {
    StatusBarColor()
    NavigationBarColor()

    // Dismissing the sheet by swipe or scrim reaches Hidden here, and resetting both flags lets a
    // later click reopen it. Returning true accepts every change, and skipHalfExpanded makes
    // show() open fully.
    val bottomSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        confirmValueChange = {
            if (it == ModalBottomSheetValue.Hidden) {
                viewModel.closeBottomSheet()
                viewModel.setFloatingActionClick(click = false)
            }
            true
        },
        skipHalfExpanded = true
    )

    // Keyed on isClicked, so this reruns only when that flag flips. In selection mode the sheet is
    // hidden even while clicked.
    LaunchedEffect(viewModel.isClicked.value) {
        if (viewModel.isClicked.value && !viewModel.isSelectionMode.value) {
            bottomSheetState.show()
        } else {
            bottomSheetState.hide()
        }
    }

    // Shape with rounded top corners for the bottom sheet
    val topRoundedCornerShape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)

    ModalBottomSheetLayout(
        sheetContent = {
            // Content for the bottom sheet
            if (!viewModel.isSelectionMode.value) {
                BottomSheetContentMainScreen(
                    viewModel,
                    navController,
                    dataStoreViewModel,
                    databaseViewModel
                )
            }
        },
        sheetState = bottomSheetState,
        sheetGesturesEnabled = true,
        sheetShape = topRoundedCornerShape,
        content = {
            Util().freeMemory()

            // Content for the screen under the bottom sheet
            AudioListContentView(
                databaseViewModel = databaseViewModel,
                navController = navController,
                viewModel = viewModel,
                firebaseFirestoreViewModel = firebaseFireStoreViewModel,
                authViewModel = authViewModel,
                dataStoreViewModel
            )

        })

    // Runs on every recomposition until saveFreeTimeGiven(true) is reflected back into this state.
    if (!dataStoreViewModel.isFreeTimeGiven.value) {
        addTimeCredits(dataStoreViewModel)
    }
}

private fun addTimeCredits(dataStoreViewModel: DataStoreViewModel) {
    dataStoreViewModel.readFirstAppOpenDate()
    // The cast expects a String. A value of "00" means no first-open date, and the bonus is
    // skipped.
    val firstAppOpen = dataStoreViewModel.firstAppOpenDate.value as String
    if (firstAppOpen != "00") {
        // This pattern matches the text produced by Date.toString() in a US locale, including the
        // zone name that zzz parses.
        val readableFormat = "EEE MMM dd HH:mm:ss zzz yyyy"
        val dateFormat = SimpleDateFormat(readableFormat, Locale.US)
        dateFormat.timeZone = TimeZone.getTimeZone("GMT+05:30")
        val firstDate: Date? = dateFormat.parse(firstAppOpen)
        // The given-flag is checked again just before saving. A stored limit of "600" becomes
        // "900" and is written back as text.
        if (isDatePassed(firstDate) && !dataStoreViewModel.isFreeTimeGiven.value) {
            val oldFreeLimit =
                (dataStoreViewModel.readTimeLimitFree.value as String).toInt() + 300
            dataStoreViewModel.saveTimeLimitFree(oldFreeLimit.toString())
            dataStoreViewModel.saveFreeTimeGiven(true)
        }
    }
}

/**
 * A null target leaves targetCalendar at the current time, so the difference is about zero and the
 * result is false.
 */
fun isDatePassed(targetDate: Date?): Boolean {
    val currentDate = Date()

    // Convert dates to Calendar for easier manipulation
    val currentCalendar = Calendar.getInstance()
    currentCalendar.time = currentDate

    val targetCalendar = Calendar.getInstance()
    if (targetDate != null) {
        targetCalendar.time = targetDate
    }

    // Calculate the difference in days
    val diffInMillis = currentCalendar.timeInMillis - targetCalendar.timeInMillis
    // Integer division truncates, so 47 hours gives 1 day and 23 hours gives 0. A target date in
    // the future gives a negative value and false.
    val diffInDays = diffInMillis / (24 * 60 * 60 * 1000)

    // Check if at least one day has passed
    return diffInDays >= 1L
}
