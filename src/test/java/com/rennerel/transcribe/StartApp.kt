/*
 * A smoke test with no assertions: it starts LocalServers, takes MainActivity through create,
 * start and resume, advances the main looper three seconds and prints the result, passing as long
 * as nothing throws.
 */
package com.rennerel.transcribe

import android.os.Looper
import com.rennerel.transcribe.activity.MainActivity
import com.rennerel.transcribe.standin.LocalServers
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Starts the app as a device would: App, then MainActivity, with the local stand-ins running. */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        println("stand-ins: " + LocalServers.start())
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        println("MainActivity is showing: " + activity.window.decorView)
    }
}
