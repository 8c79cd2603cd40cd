/*
 * Marks dark as the only selected theme by clearing the system and light flags, then logs the
 * dark-theme analytics event.
 */
package com.rennerel.transcribe.ui.screens

import com.rennerel.transcribe.R
import com.rennerel.transcribe.utils.analytics.AnalyticsUtil

operator fun ThemeDarkAction.invoke() {
    setSystemThemeSelected(false)
    setDarkThemeSelected(true)
    setLightThemeSelected(false)
    val analyticsUtil = AnalyticsUtil()
    analyticsUtil.analytics(context,context.getString(R.string.setting_theme_dark))
}
