/*
 * Handles a tap on the language control. It logs the language-tap analytics event and then opens
 * the selector by setting the shared expanded state.
 */
package com.rennerel.transcribe.ui.screens.meeting

import android.content.Context
import androidx.compose.runtime.MutableState
import com.rennerel.transcribe.R
import com.rennerel.transcribe.utils.analytics.AnalyticsUtil

internal class LanguageTapAction(
    private val context: Context,
    private val expanded: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        AnalyticsUtil().analytics(
            context,
            context.getString(R.string.livetranscription_lang_tap)
        )
        expanded.value = true
    }
}
