/*
 * Applies a stored theme choice across the app through AppCompat: 1 forces dark, 2 forces light
 * and 0 follows the system setting.
 */
package com.rennerel.transcribe.activity

import android.util.Log
import androidx.appcompat.app.AppCompatDelegate

object ThemeCheckObserver:Function1<Int?, Unit> {
    override fun invoke(value: Int?): Unit {
        Log.wtf("themeCheckObserveValue", value.toString())
        // Null or any other code matches no branch, so the current night mode stays in place.
        when (value) {

            1 -> {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            }
            2 -> {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            }
            0 -> {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
            }
        }
    }
}
