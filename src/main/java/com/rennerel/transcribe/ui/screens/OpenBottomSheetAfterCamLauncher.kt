package com.rennerel.transcribe.ui.screens

import com.rennerel.transcribe.viewmodel.SharedViewModel

// opens the bottom sheet from the camera launcher callback
internal suspend fun openBottomSheetAfterCamLauncher(viewModel: SharedViewModel) {
    // Suspends until the shared view model has opened the sheet.
    viewModel.openBottomSheet()
}
