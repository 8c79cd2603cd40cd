/*
 * Runs SeekbarCounter under Robolectric's paused main looper and records every position it
 * reports.
 */
package com.rennerel.transcribe.utils.seekbar

import android.os.Looper
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The player screens' seek bar follows playback in 100 ms steps and stops at the media's end. */
@RunWith(RobolectricTestRunner::class)
class SeekbarCounterTest {

    @Test
    fun aDurationOffTheHundredMillisecondStepStillEndsTheCount() {
        val positions = mutableListOf<Int>()
        SeekbarCounter { positions += it }.startCountdown(0, 250L)
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS)
        // Ticks come at 0, 100 and 200 ms; the next step, 300, passes the 250 ms end, so the
        // counter reports 0 and nothing more within two seconds.
        assertEquals(listOf(0, 100, 200, 0), positions)
    }
}
