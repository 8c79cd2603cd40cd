/*
 * Confirms the language tooltip: it opens the language selector and saves false as the tooltip
 * state through the data store view model.
 */
package com.rennerel.transcribe.ui.screens.meeting

import androidx.compose.runtime.MutableState
import com.rennerel.transcribe.viewmodel.DataStoreViewModel

internal class TooltipConfirm(
    private val dataStoreViewModel: DataStoreViewModel,
    private val expanded: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        expanded.value = true
        dataStoreViewModel.saveTooltipState(false)
    }
}
