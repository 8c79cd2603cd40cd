/*
 * Shows the audio list screen with a modal bottom sheet over it, built by BottomSheetTrimContent
 * for the given uri and opening half expanded. Dragging the sheet is turned off, so its state
 * changes through code that holds sheetState; the sheet content receives this same state. Hiding
 * the sheet turns the shared selection mode off.
 */
package com.rennerel.transcribe.ui.screens

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.rennerel.transcribe.viewmodel.AuthViewModel
import com.rennerel.transcribe.viewmodel.DataStoreViewModel
import com.rennerel.transcribe.viewmodel.DatabaseFileEntryViewModel
import com.rennerel.transcribe.viewmodel.FirebaseFirestoreViewModel
import com.rennerel.transcribe.viewmodel.SharedViewModel

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun TrimBottomSheet(
    navController: NavHostController,
    uri: String,
    databaseViewModel: DatabaseFileEntryViewModel,
    firebaseFirestoreViewModel: FirebaseFirestoreViewModel,
    viewModel: SharedViewModel,
    authViewModel: AuthViewModel,
    dataStoreViewModel: DataStoreViewModel
) {

    // confirmValueChange runs before each proposed state change and always returns true, so every
    // change is accepted; the lambda only adds a side effect.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.HalfExpanded,
        skipHalfExpanded = false,
        confirmValueChange = { newState ->
            if (newState == ModalBottomSheetValue.Hidden) {
                // Any move to Hidden that passes this check also leaves selection mode in the
                // shared view model.
                viewModel.isSelectionMode.value = false
            }
            true
        }
    )

    // Only the top corners are rounded, since the sheet rises from the bottom edge.
    val shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)

    ModalBottomSheetLayout(
        sheetContent = {
            BottomSheetTrimContent(
                bottomSheetState = sheetState,
                viewModel = viewModel,
                dataStoreViewModel = dataStoreViewModel,
                navController = navController,
                databaseViewModel = databaseViewModel,
                uri = uri
            )
        },
        sheetState = sheetState,
        sheetGesturesEnabled = false,
        sheetShape = shape,
    ) {

        // The list is the layout's main content, drawn beneath the sheet.
        AudioListContentView(
            databaseViewModel,
            navController,
            viewModel,
            firebaseFirestoreViewModel,
            authViewModel,
            dataStoreViewModel
        )

    }
}
