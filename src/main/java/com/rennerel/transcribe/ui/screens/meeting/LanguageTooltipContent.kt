/*
 * Composable content for the language tooltip, with TooltipDismiss and TooltipConfirm as its two
 * actions. Both save the tooltip state as false, and confirming also opens the language selector
 * through the shared expanded state.
 */
package com.rennerel.transcribe.ui.screens.meeting

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.rennerel.transcribe.ui.screens.meeting.components.LanguageTooltip
import com.rennerel.transcribe.viewmodel.DataStoreViewModel

internal class LanguageTooltipContent(
    private val dataStoreViewModel: DataStoreViewModel,
    private val expanded: MutableState<Boolean>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        LanguageTooltip(
            TooltipDismiss(dataStoreViewModel),
            TooltipConfirm(dataStoreViewModel, expanded)
        )
    }
}
