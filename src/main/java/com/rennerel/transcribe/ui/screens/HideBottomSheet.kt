package com.rennerel.transcribe.ui.screens

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

@OptIn(ExperimentalMaterialApi::class)
suspend fun hideBottomSheet(bottomSheetState: ModalBottomSheetState) {
    // Suspends until the hide animation ends, so callers can act after the sheet is gone; call
    // from a coroutine scope, not directly in composition.
    bottomSheetState.hide()
}
