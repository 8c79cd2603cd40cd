/*
 * Dismisses the language tooltip by saving false as its state, without opening the language
 * selector.
 */
package com.rennerel.transcribe.ui.screens.meeting

import com.rennerel.transcribe.viewmodel.DataStoreViewModel

internal class TooltipDismiss(
    private val dataStoreViewModel: DataStoreViewModel
) : () -> Unit {
    override fun invoke() {
        dataStoreViewModel.saveTooltipState(false)
    }
}
