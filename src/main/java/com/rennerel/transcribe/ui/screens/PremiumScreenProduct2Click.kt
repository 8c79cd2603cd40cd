/*
 * Handles a tap on the second of four products on the premium screen, with the same steps as the
 * first product's handler but its own set of event names. The selection flags and the key tag are
 * MutableState, so these writes recompose whatever reads them rather than staying private to this
 * object.
 */
package com.rennerel.transcribe.ui.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import com.rennerel.transcribe.R
import com.rennerel.transcribe.utils.analytics.AnalyticsUtil

class PremiumScreenProduct2Click(
    private val context: Context,
    private val isProduct1Selected: MutableState<Boolean>,
    private val isProduct2Selected: MutableState<Boolean>,
    private val isProduct3Selected: MutableState<Boolean>,
    private val isProduct4Selected: MutableState<Boolean>,
    private val proKeyTag: MutableState<String>,
) : () -> Unit {

    override fun invoke() {
        isProduct1Selected.value = false
        isProduct2Selected.value = true
        isProduct3Selected.value = false
        isProduct4Selected.value = false

        // The tag is read after the flags change, so the selection holds even when the tag names
        // no known screen and no event is sent.
        val keyTag = proKeyTag.value

        // Log the selection under the event of the screen that opened the premium screen
        when (keyTag) {
            // The when branches are tried top to bottom and the first equal string wins. If two of
            // these resources ever held the same text, the event of the later branch would never
            // be sent.
            context.getString(R.string.home) -> {
                AnalyticsUtil().analytics(context, context.getString(R.string.home_pro_10hm))
            }

            context.getString(R.string.setting) -> {
                AnalyticsUtil().analytics(
                    context,
                    context.getString(R.string.settings_pro_10hm)
                )
            }

            context.getString(R.string.camera) -> {
                AnalyticsUtil().analytics(context, context.getString(R.string.camera_pro_10hm))
            }

            context.getString(R.string.microphone) -> {
                AnalyticsUtil().analytics(
                    context,
                    context.getString(R.string.microphone_pro_10hm)
                )
            }

            context.getString(R.string.pdf) -> {
                AnalyticsUtil().analytics(
                    context,
                    context.getString(R.string.export_pdf_pro_10hm)
                )
            }

            context.getString(R.string.jpg) -> {
                AnalyticsUtil().analytics(
                    context,
                    context.getString(R.string.export_jpg_pro_10hm)
                )
            }

            context.getString(R.string.srt) -> {
                AnalyticsUtil().analytics(
                    context,
                    context.getString(R.string.export_srt_pro_10hm)
                )
            }
        }
    }
}
