/*
 * Handles a tap on the third of four products on the premium screen. The third selection flag
 * becomes the only true one, and an analytics event for that product is sent under the screen tag
 * found in proKeyTag.
 */
package com.rennerel.transcribe.ui.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import com.rennerel.transcribe.R
import com.rennerel.transcribe.utils.analytics.AnalyticsUtil

class PremiumScreenProduct3Click (
    private val context: Context,
    private val isProduct1Selected: MutableState<Boolean>,
    private val isProduct2Selected: MutableState<Boolean>,
    private val isProduct3Selected: MutableState<Boolean>,
    private val isProduct4Selected: MutableState<Boolean>,
    private val proKeyTag: MutableState<String>,
    ): () -> Unit{

    override fun invoke() {
        // All four flags are written on every tap, so tapping the product that is already selected
        // leaves the state as it was.
        isProduct1Selected.value = false
        isProduct2Selected.value = false
        isProduct3Selected.value = true
        isProduct4Selected.value = false

        val keyTag = proKeyTag.value

        // Log the selection under the event of the screen that opened the premium screen
        when (keyTag){
            // A new AnalyticsUtil is built inside whichever branch matches, so no instance is kept
            // between taps. The event name is read from resources, like the tag it is chosen by.
            context.getString(R.string.home) -> {
                AnalyticsUtil().analytics(context, context.getString(R.string.home_pro_25hm))
            }
            context.getString(R.string.setting) -> {
                AnalyticsUtil().analytics(context, context.getString(R.string.settings_pro_25hm))
            }

            context.getString(R.string.camera) -> {
                AnalyticsUtil().analytics(context, context.getString(R.string.camera_pro_25hm))
            }
            context.getString(R.string.microphone) -> {
                AnalyticsUtil().analytics(context, context.getString(R.string.microphone_pro_25hm))
            }
            context.getString(R.string.pdf) -> {
                AnalyticsUtil().analytics(context, context.getString(R.string.export_pdf_pro_25hm))
            }
            context.getString(R.string.jpg) -> {
                AnalyticsUtil().analytics(context, context.getString(R.string.export_jpg_pro_25hm))
            }
            // The srt tag is the last key checked; any other tag falls through with no event.
            context.getString(R.string.srt) -> {
                AnalyticsUtil().analytics(context, context.getString(R.string.export_srt_pro_25hm))
            }
        }
    }
}
