/*
 * Shows the settings screen under a modal bottom sheet whose visibility follows flags in
 * SharedViewModel, and adds a ripple-free click modifier that ignores repeated taps. The sheet
 * opens when isClicked is true outside selection mode and hides otherwise. A user swipe that hides
 * the sheet resets those flags, so the view model and the sheet stay in step.
 */
package com.rennerel.transcribe.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.rennerel.transcribe.viewmodel.AuthViewModel
import com.rennerel.transcribe.viewmodel.DataStoreViewModel
import com.rennerel.transcribe.viewmodel.DatabaseFileEntryViewModel
import com.rennerel.transcribe.viewmodel.FirebaseFirestoreViewModel
import com.rennerel.transcribe.viewmodel.SharedViewModel

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SettingScreen(
    navController: NavHostController,
    viewModel: SharedViewModel,
    databaseFileEntryViewModel: DatabaseFileEntryViewModel,
    firebaseFirestoreViewModel: FirebaseFirestoreViewModel,
    authViewModel: AuthViewModel,
    dataStoreViewModel: DataStoreViewModel
) {
    // confirmValueChange always returns true, so no sheet transition is ever vetoed. It only
    // reacts to clear the flags.
    val state = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        confirmValueChange = {
            if (it == ModalBottomSheetValue.Hidden) {
                // Clearing the flags on a gesture dismiss stops the effect below from reopening
                // the sheet with a stale isClicked.
                viewModel.closeBottomSheet()
                viewModel.setFloatingActionClick(false)
            }
            true
        },
        skipHalfExpanded = true
    )
    // Keyed only on isClicked, so a change to isSelectionMode alone does not re-run the show or
    // hide decision.
    LaunchedEffect(key1 = viewModel.isClicked.value) {
        if (viewModel.isClicked.value && !viewModel.isSelectionMode.value) {
            state.show()
        } else {
            state.hide()
        }
    }
    val shape =
        RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)
    ModalBottomSheetLayout(
        sheetContent = {
            if (!viewModel.isSelectionMode.value) {
                // In selection mode the sheet has no content.
                BottomSheetContentMainScreen(
                    viewModel,
                    navController,
                    dataStoreViewModel,
                    databaseFileEntryViewModel
                )
            }
        },
        sheetState = state,
        sheetGesturesEnabled = true,
        sheetShape = shape,
        content = {
            SettingScreenContentView(
                navController,
                firebaseFirestoreViewModel,
                databaseFileEntryViewModel,
                authViewModel,
                dataStoreViewModel,
                viewModel
            )
        }
    )
}

fun Modifier.noRippleClickable(
    enabled: Boolean = true,
    delay: Long = 500L,
    onClick: () -> Unit
): Modifier = composed {
    val haptic = LocalHapticFeedback.current
    // Local cooldown flag that is remembered per composed modifier instance.
    var enabledAgain by remember { mutableStateOf(true) }

    // Each time the flag turns false, this waits delay ms and then re-enables clicks. With the
    // default 500, a second tap within half a second is dropped.
    LaunchedEffect(enabledAgain) {
        if (!enabledAgain) {
            kotlinx.coroutines.delay(delay)  // Cooldown period to prevent rapid clicks (in ms)
            enabledAgain = true
        }
    }

    clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = null,
        enabled = enabled && enabledAgain
    ) {
        haptic.performHapticFeedback(HapticFeedbackType.LongPress)

        // Catches a second event that arrives before recomposition has applied enabled = false to
        // clickable.
        if (enabledAgain) {
            enabledAgain = false
            onClick()
        }
    }
}
