/*
 * Opens the item options and records which entry point led there. On each call it sets the shared
 * flag to true. It then matches the tag against localized strings and sends the matching analytics
 * event name through a fresh AnalyticsUtil. The caller must set the tag state before invoking,
 * since it is read at call time.
 */
package com.rennerel.transcribe.ui.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import com.rennerel.transcribe.R
import com.rennerel.transcribe.utils.analytics.AnalyticsUtil

/**
 * Shows the item options and logs an analytics event for the place the premium screen was
 * opened from.
 */
private class ProItemOptionAction(
    private val context: Context,
    private val itemOption: MutableState<Boolean>,
    private val proKeyTag: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        // This is set before the analytics lookup, so the options show even when the tag matches
        // no branch.
        itemOption.value = true
        // Branches compare against resource strings resolved from the context at call time, so the
        // tag must hold the localized text, for example the value of R.string.pdf; a tag matching
        // none of the seven cases logs no event.
        when (proKeyTag.value) {
            context.getString(R.string.home) -> {
                // Each branch builds its own AnalyticsUtil and passes the context plus the event
                // name string.
                AnalyticsUtil().also {
                    it.analytics(
                        context,
                        context.getString(R.string.home_premium_info)
                    )
                }
            }

            context.getString(R.string.setting) -> {
                AnalyticsUtil().also {
                    it.analytics(
                        context,
                        context.getString(R.string.setting_premium_info)
                    )
                }
            }

            context.getString(R.string.camera) -> {
                AnalyticsUtil().also {
                    it.analytics(
                        context,
                        context.getString(R.string.upload_camera_premium_info)
                    )
                }
            }

            context.getString(R.string.microphone) -> {
                AnalyticsUtil().also {
                    it.analytics(
                        context,
                        context.getString(R.string.upload_microphone_premium_info)
                    )
                }
            }

            context.getString(R.string.pdf) -> {
                AnalyticsUtil().also {
                    it.analytics(
                        context,
                        context.getString(R.string.export_pdf_premium_info)
                    )
                }
            }

            context.getString(R.string.jpg) -> {
                AnalyticsUtil().also {
                    it.analytics(
                        context,
                        context.getString(R.string.export_jpg_premium_info)
                    )
                }
            }

            context.getString(R.string.srt) -> {
                AnalyticsUtil().also {
                    it.analytics(
                        context,
                        context.getString(R.string.export_srt_premium_info)
                    )
                }
            }

        }
    }
}
