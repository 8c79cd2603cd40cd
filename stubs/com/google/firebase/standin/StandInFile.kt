// Stand-in support (not part of any Firebase library): finds the running app's files dir without a
// Context argument and keeps one JSON file there, for the Firestore and Auth stand-ins.
package com.google.firebase.standin

import android.content.Context
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import java.io.File

internal object StandIn {
    /** The application of this process, read from ActivityThread (on a device and under Robolectric). */
    fun app(): Context? = try {
        Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context?
    } catch (e: Exception) {
        null
    }

    fun filesDir(): File? = app()?.filesDir
}

/**
 * A value kept in files/<name> as JSON. It is reloaded when the files dir changes (a new app, as in
 * each Robolectric test); without an app it lives in memory only.
 */
internal class StandInFile<T>(
    private val name: String,
    private val decode: (JsonElement?) -> T,
    private val encode: (T) -> JsonElement
) {
    private var file: File? = null
    private var loaded = false
    private var value: T? = null

    @Synchronized
    fun get(): T {
        val current = StandIn.filesDir()?.let { File(it, name) }
        if (!loaded || current != file) {
            file = current
            loaded = true
            value = decode(current?.takeIf { it.exists() }?.let { JsonParser.parseString(it.readText()) })
        }
        @Suppress("UNCHECKED_CAST")
        return value as T
    }

    @Synchronized
    fun save() {
        val target = file ?: return
        target.parentFile?.mkdirs()
        val tmp = File(target.path + ".tmp")
        @Suppress("UNCHECKED_CAST")
        tmp.writeText(encode(value as T).toString())
        tmp.renameTo(target)
    }
}
