/*
 * Export option click that opens the export preview for the given content, type and live flag,
 * then clears the root layout's dim and dismisses the popup.
 */
package com.rennerel.transcribe.activity

import android.widget.PopupWindow

class ExportPreviewAction(
    private val activity: TranscribeAudioActivity,
    private val content: String,
    private val typeResId: Int,
    private val isLiveTranscription: Boolean,
    private val popupWindow: PopupWindow
) : () -> Unit {
    override fun invoke() {
        val graceExportCount = activity.dataStoreViewModel.isGraceExportGiven.value
        // The grace count is raised before the preview opens, e.g. a stored 0 is saved as 1.
        activity.dataStoreViewModel.saveOneTimeExportGraceState(graceExportCount + 1)
        activity.startExportPreviewActivity(content, typeResId, isLiveTranscription)
        activity.clearDim(activity.binding.rootLayout)
        popupWindow.dismiss()
    }
}
