/*
 * Click handler for audio import: it logs an analytics event, launches the permission request for
 * importing, and then marks audio as the current click type.
 */
package com.rennerel.transcribe.ui.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import com.google.accompanist.permissions.MultiplePermissionsState
import com.rennerel.transcribe.R
import com.rennerel.transcribe.utils.analytics.AnalyticsUtil

internal class ImportAudioClick(
    private val context: Context,
    private val multiplePermissionStateForImport: MultiplePermissionsState,
    private val clickType: MutableState<String>
): () -> Unit {
    override fun invoke() {
        val analyticsUtil= AnalyticsUtil()
        analyticsUtil.analytics(context, context.getString(R.string.upload_audio))
        multiplePermissionStateForImport.launchMultiplePermissionRequest()
        // The permission request returns before the user answers, so the click type is already set
        // when the result comes back.
        clickType.value = context.getString(R.string.audio)
    }

}
