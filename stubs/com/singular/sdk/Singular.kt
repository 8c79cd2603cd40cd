// Stand-in for the Singular SDK (not served here), with no network: after init it records each event
// and revenue event in memory (recordedEvents) and in the log.
package com.singular.sdk

import android.content.Context
import android.util.Log

class SingularConfig(internal val apiKey: String, internal val secret: String)

object Singular {
    private var config: SingularConfig? = null
    private val events = mutableListOf<String>()

    /** The names of the events sent since init, oldest first. */
    val recordedEvents: List<String>
        @Synchronized get() = events.toList()

    @JvmStatic
    @Synchronized
    fun init(context: Context, config: SingularConfig): Boolean {
        this.config = config
        return true
    }

    @JvmStatic
    fun event(eventName: String): Boolean = record(eventName, "")

    @JvmStatic
    fun customRevenue(eventName: String, currency: String, amount: Double, purchase: Any?): Boolean =
        record(eventName, " $amount $currency")

    @Synchronized
    private fun record(eventName: String, detail: String): Boolean {
        if (config == null) return false
        events.add(eventName)
        Log.d("Singular", "event $eventName$detail")
        return true
    }
}
