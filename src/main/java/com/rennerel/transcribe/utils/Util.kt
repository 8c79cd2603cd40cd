/*
 * Holds stateless helpers: duration formatting, the app version and screen density from a Context,
 * a relative day label for a Date string, and a request for finalization and garbage collection.
 * The class has no fields, so callers create a Util wherever they need one.
 */
package com.rennerel.transcribe.utils

import android.content.Context
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class Util {

    /** The outcome of a background job that a screen waits for. */
    enum class ResponseFlag { NONE, SUCCESS, FAIL }

    fun freeMemory() {
        System.runFinalization()
        Runtime.getRuntime().gc()
    }

    /** 3725 seconds give "01:02:05". */
    fun secondsToHMS(seconds: Long): String =
        String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60)

    /** A timer's milliseconds as minutes and seconds: 180000 gives "03:00". */
    fun getTimeFormats(millis: Long): String {
        // Integer division drops the sub-second part, so 59999 ms gives "00:59"; minutes are not
        // capped, so 3600000 ms gives "60:00".
        val seconds = millis / 1000
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60)
    }

    /**
     * A null versionName comes back as an empty string.
     */
    fun getAppVersion(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

    fun getScreenDensity(context: Context): Float = context.resources.displayMetrics.density

    /** A Date.toString() value as "Today", "Yesterday" or its day, e.g. "14 Dec 2026". */
    fun isTodayOrYesterday(date: String): String {
        // The pattern reads java.util.Date.toString() output; a string it cannot parse is returned
        // unchanged.
        val parsed = try {
            SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US).parse(date)
        } catch (e: Exception) {
            null
        } ?: return date
        val day = Calendar.getInstance().apply { time = parsed }
        val today = Calendar.getInstance()
        fun sameDay(other: Calendar) =
            day.get(Calendar.YEAR) == other.get(Calendar.YEAR) && day.get(Calendar.DAY_OF_YEAR) == other.get(Calendar.DAY_OF_YEAR)
        if (sameDay(today)) return "Today"
        // Moving today back one day before the second comparison handles year boundaries: on 1
        // January, 31 December of the year before counts as Yesterday.
        today.add(Calendar.DAY_OF_YEAR, -1)
        if (sameDay(today)) return "Yesterday"
        return SimpleDateFormat("dd MMM yyyy", Locale.US).format(parsed)
    }
}
