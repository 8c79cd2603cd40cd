/*
 * Marks system as the only selected theme by clearing the dark and light flags, then logs the
 * system-theme analytics event.
 */
package com.rennerel.transcribe.ui.screens

import com.rennerel.transcribe.R
import com.rennerel.transcribe.utils.analytics.AnalyticsUtil

operator fun ThemeSystemAction.invoke() {
    setSystemThemeSelected(true)
    setDarkThemeSelected(false)
    setLightThemeSelected(false)
    val analyticsUtil = AnalyticsUtil()
    analyticsUtil.analytics(context,context.getString(R.string.setting_theme_system))
}
