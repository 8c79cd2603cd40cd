package com.rennerel.transcribe.ui.screens

import androidx.compose.material.ModalBottomSheetState

suspend fun hideBottomSheet(bottomSheetState: ModalBottomSheetState) {
    // Suspends until the hide animation ends, so callers can act after the sheet is gone.
    bottomSheetState.hide()
}
