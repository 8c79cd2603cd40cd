/*
 * Marks light as the only selected theme by clearing the system and dark flags, then logs the
 * light-theme analytics event.
 */
package com.rennerel.transcribe.ui.screens

import com.rennerel.transcribe.R
import com.rennerel.transcribe.utils.analytics.AnalyticsUtil

operator fun ThemeLightAction.invoke() {
    setSystemThemeSelected(false)
    setDarkThemeSelected(false)
    setLightThemeSelected(true)
    val analyticsUtil = AnalyticsUtil()
    analyticsUtil.analytics(context,context.getString(R.string.setting_theme_light))
}
