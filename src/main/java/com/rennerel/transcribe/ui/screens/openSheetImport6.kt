/*
 * Forwards to SharedViewModel.openBottomSheet, and because it is suspend it must run in a
 * coroutine.
 */
package com.rennerel.transcribe.ui.screens

import com.rennerel.transcribe.viewmodel.SharedViewModel

internal suspend fun openSheetImport6(viewModel: SharedViewModel) {
    viewModel.openBottomSheet()
}
