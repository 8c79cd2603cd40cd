/*
 * Flips the theme flag held in the given state, reading its current value through getIsTheme, then
 * logs a theme analytics event.
 */
package com.rennerel.transcribe.ui.screens

import android.content.Context

import androidx.compose.runtime.MutableState

import com.rennerel.transcribe.R
import com.rennerel.transcribe.utils.analytics.AnalyticsUtil

internal class ThemeToggleClick(
    private val mContext: Context,
    private val isThemeState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        setIsTheme(isThemeState, !getIsTheme(isThemeState))
        AnalyticsUtil().analytics(mContext, mContext.getString(R.string.setting_theme))
    }
}
