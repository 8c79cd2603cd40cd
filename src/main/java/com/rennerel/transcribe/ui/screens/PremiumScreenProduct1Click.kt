/*
 * Handles a tap on the first of four products on the premium screen. It makes that product the
 * only selected one, then sends an analytics event picked by the screen tag held in proKeyTag.
 * Implementing () -> Unit lets an instance be passed straight in as a click lambda.
 */
package com.rennerel.transcribe.ui.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import com.rennerel.transcribe.R
import com.rennerel.transcribe.utils.analytics.AnalyticsUtil

class PremiumScreenProduct1Click(
    private val context: Context,
    private val isProduct1Selected: MutableState<Boolean>,
    private val isProduct2Selected: MutableState<Boolean>,
    private val isProduct3Selected: MutableState<Boolean>,
    private val isProduct4Selected: MutableState<Boolean>,
    private val proKeyTag: MutableState<String>,
) : () -> Unit {

    /**
     * Exactly one flag ends up true. This clears the other products only if every product's click
     * class is given the same four state objects.
     */
    override fun invoke() {
        isProduct1Selected.value = true
        isProduct2Selected.value = false
        isProduct3Selected.value = false
        isProduct4Selected.value = false

        val keyTag = proKeyTag.value

        // Log the selection under the event of the screen that opened the premium screen
        when (keyTag) {
            // Each key is fetched from resources at click time, so the tag matches only when it
            // holds the same text in the current locale. A tag that matches no branch, an empty
            // one included, logs nothing.
            context.getString(R.string.home) -> {
                AnalyticsUtil().analytics(context, context.getString(R.string.home_pro_2hm))
            }

            context.getString(R.string.setting) -> {
                AnalyticsUtil().analytics(
                    context,
                    context.getString(R.string.settings_pro_2hm)
                )
            }

            context.getString(R.string.camera) -> {
                AnalyticsUtil().analytics(context, context.getString(R.string.camera_pro_2hm))
            }

            context.getString(R.string.microphone) -> {
                AnalyticsUtil().analytics(
                    context,
                    context.getString(R.string.microphone_pro_2hm)
                )
            }

            context.getString(R.string.pdf) -> {
                AnalyticsUtil().analytics(
                    context,
                    context.getString(R.string.export_pdf_pro_2hm)
                )
            }

            context.getString(R.string.jpg) -> {
                AnalyticsUtil().analytics(
                    context,
                    context.getString(R.string.export_jpg_pro_2hm)
                )
            }

            context.getString(R.string.srt) -> {
                AnalyticsUtil().analytics(
                    context,
                    context.getString(R.string.export_srt_pro_2hm)
                )
            }


        }

    }
}
