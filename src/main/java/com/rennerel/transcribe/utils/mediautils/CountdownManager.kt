/*
 * Runs a repeating tick on the main thread that hands a millisecond value to updateCallback and
 * then adds 280 to it, so the reported value grows from the start value in 280 ms steps until
 * paused or stopped.
 */
package com.rennerel.transcribe.utils.mediautils

import android.os.Handler
import android.os.Looper

class CountdownManager(private val updateCallback: (Long) -> Unit) {
    private var initialCount: Long = 0 // Initial countdown value in milliseconds
    private val countDownInterval: Long = 280 // Interval in milliseconds
    private val handler: Handler = Handler(Looper.getMainLooper())
    private var currentTime: Long = initialCount * 1000
    private var isCountdownPaused: Boolean = false

    private val countDownRunnable: Runnable = object : Runnable {
        override fun run() {
            // Once paused, the runnable returns without posting itself again, which ends the
            // chain.
            if (!isCountdownPaused) {
                updateCallback(currentTime)
                currentTime += countDownInterval
                handler.postDelayed(this, countDownInterval)
            }
        }
    }

    fun startCountdown(milliseconds: Long) {
        initialCount = milliseconds
        currentTime = milliseconds
        isCountdownPaused = false
        // Clearing pending posts first keeps only one chain running, so repeated starts don't
        // double the tick rate.
        stopCountdown() // Stop any running countdown before starting a new one
        handler.post(countDownRunnable)
    }

    fun pauseCountdown(){
        updateCallback(currentTime)
        isCountdownPaused = true
    }

    fun stopCountdown() {
        handler.removeCallbacks(countDownRunnable)
    }
}
