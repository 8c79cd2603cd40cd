/*
 * Click handler for sharing the app. It logs a share analytics event, then opens the system
 * chooser with a plain-text store link built from the running app's package name. Any exception
 * thrown along the way is printed rather than passed to the caller.
 */
package com.rennerel.transcribe.ui.screens

import android.content.Context
import android.content.Intent

import com.rennerel.transcribe.R
import com.rennerel.transcribe.utils.analytics.AnalyticsUtil

internal class ShareAppClick(private val mContext: Context) : () -> Unit {
    override fun invoke() {
        try {
            AnalyticsUtil().analytics(mContext, mContext.getString(R.string.settings_share))
            val appPackageName = mContext.packageName
            val sendIntent: Intent = Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(
                    Intent.EXTRA_TEXT,
                    "Check out this awesome app: https://play.google.com/store/apps/details?id=$appPackageName",
                )
                type = "text/plain"
            }
            // The chooser makes the picker appear even when the user has a default share app set.
            mContext.startActivity(Intent.createChooser(sendIntent, "Share link using"))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
