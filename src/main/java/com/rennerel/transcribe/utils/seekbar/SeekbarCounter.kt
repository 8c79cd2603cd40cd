/*
 * Drives a seekbar position on the main thread by reporting a value through updateCallback that
 * rises by 100 every 100 ms, from a start value up to the duration, and then reports 0.
 * startCountdown and resumeCountdown cancel any queued tick before posting a new one, so only one
 * tick chain runs. pauseCountdown only sets a flag, and the next tick reads it and stops without
 * rescheduling.
 */
package com.rennerel.transcribe.utils.seekbar

import android.os.Handler
import android.os.Looper
import android.util.Log

class SeekbarCounter(
    private val updateCallback: (Int) -> Unit
) {
    /**
     * When true, a tick reports the position but does not schedule another tick.
     */
    private var isCountdownPaused = false
    private val handler = Handler(Looper.getMainLooper())
    private var maxCountdown = 0L
    private var initialCount : Int = 0
    private val countDownInterval: Long = 100L
    private var currentTime = initialCount * 100L
    private val countDownRunnable = object : Runnable {
        override fun run() {
            // The run stops once initialCount reaches or passes maxCountdown; it steps by 100,
            // so a start or duration off a multiple of 100 still ends on the first tick past it.
            if (initialCount >= maxCountdown.toInt()) {
                updateCallback(0)

            } else {
                if (!isCountdownPaused) {
                    updateCallback(initialCount)
                    currentTime -= countDownInterval
                    initialCount += 100
                    // For example, a start at 0 with duration 250 reports 0, 100 and 200 on three
                    // ticks, then 0 on the fourth.
                    handler.postDelayed(this, countDownInterval)
                } else {
                    updateCallback(initialCount)
                }
            }
        }
    }

    fun startCountdown(initialTimeToResume: Int, duration: Long?) {
        Log.d("SeekbarCounter", "duration $duration")
        // A null duration keeps the previous maxCountdown, which is 0 before any call, so the
        // first tick reports 0 and ends.
        if(duration!=null) {
            maxCountdown = duration
        }
        initialCount = initialTimeToResume
        currentTime = 100
        isCountdownPaused = false
        handler.removeCallbacks(countDownRunnable)
        handler.post(countDownRunnable)
    }

    fun pauseCountdown() {
        updateCallback(initialCount)
        isCountdownPaused = true
    }

    fun resumeCountdown(initialTimeToResume: Int) {
        // Remove any pending callbacks
        handler.removeCallbacks(countDownRunnable)
        initialCount = initialTimeToResume
        isCountdownPaused = false
        handler.post(countDownRunnable)
    }

    fun stopCountdown() {
        initialCount = 0
        handler.removeCallbacks(countDownRunnable)
    }
}
