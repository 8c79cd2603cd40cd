/*
 * Coroutine block that LiveTranscriptionClick passes to launch; when run, it asks the shared view
 * model to open its bottom sheet.
 */
package com.rennerel.transcribe.ui.screens

import com.rennerel.transcribe.viewmodel.SharedViewModel
import kotlinx.coroutines.CoroutineScope

internal class OpenBottomSheetBlock(
    private val viewModel: SharedViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.openBottomSheet()
    }

}
