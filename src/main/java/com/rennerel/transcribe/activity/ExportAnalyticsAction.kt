/*
 * Export option click that logs an analytics event, stores the chosen type string as the premium
 * key, dismisses the popup and finishes the activity through finishActivityByPremium. Both strings
 * come from resource ids.
 */
package com.rennerel.transcribe.activity

import android.widget.PopupWindow
import com.rennerel.transcribe.utils.analytics.AnalyticsUtil

class ExportAnalyticsAction(
    private val activity: TranscribeAudioActivity,
    private val analyticsResId: Int,
    private val typeResId: Int,
    private val popupWindow: PopupWindow
) : () -> Unit {
    override fun invoke() {
        val analyticsUtil = AnalyticsUtil()
        analyticsUtil.analytics(activity, activity.getString(analyticsResId))
        activity.viewModel.setPremiumKey(activity.getString(typeResId))
        popupWindow.dismiss()
        activity.finishActivityByPremium()
    }
}
