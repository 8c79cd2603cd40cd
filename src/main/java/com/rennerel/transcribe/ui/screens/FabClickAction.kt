package com.rennerel.transcribe.ui.screens

import android.content.Context

import com.rennerel.transcribe.R
import com.rennerel.transcribe.utils.analytics.AnalyticsUtil
import com.rennerel.transcribe.viewmodel.SharedViewModel

/**
 * Helper class for handling the click action of the Floating Action Button (FAB).
 * This class encapsulates the logic for opening and closing the bottom sheet, tracking analytics events, and updating the state of the view model.
 *
 * @param viewModel The [SharedViewModel] instance used for managing the state of the bottom sheet.
 * @param mContext The context used for resolving string resources.
 */
internal class FabClickAction(
    private val viewModel: SharedViewModel,
    private val mContext: Context
) : () -> Unit {

    /**
     * Executes the click action for the Floating Action Button (FAB).
     * If the bottom sheet is clicked, it closes the sheet and triggers analytics for 'upload_cancel'.
     * If the bottom sheet is not clicked, it opens the sheet and triggers analytics for 'home_uploadtap'.
     * Updates the `floatingActionClick` state in the view model.
     */
    override fun invoke() {
        // isClicked doubles as "sheet is open", so this branch closes an open sheet and the else
        // branch opens it.
        if (viewModel.isClicked.value) {
            viewModel.closeBottomSheet()
            AnalyticsUtil().analytics(mContext, mContext.getString(R.string.upload_cancel))
        } else {
            viewModel.openBottomSheet()
            AnalyticsUtil().analytics(mContext, mContext.getString(R.string.home_uploadtap))
        }
        // Read after the open or close call, so this copies the state those calls produced, not
        // the state before the click.
        viewModel.setFloatingActionClick(viewModel.isClicked.value)
    }
}
