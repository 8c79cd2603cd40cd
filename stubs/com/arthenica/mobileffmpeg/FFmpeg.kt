// Stand-in for mobile-ffmpeg's FFmpeg (not served here): hands the same arguments to Debian's ffmpeg
// program and returns its exit code; output lines go to Config's log callback.
package com.arthenica.mobileffmpeg

import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicLong

fun interface ExecuteCallback {
    fun apply(executionId: Long, returnCode: Int)
}

object FFmpeg {
    private val executionIds = AtomicLong(3000)
    private val executor = Executors.newCachedThreadPool { Thread(it, "ffmpeg-standin").apply { isDaemon = true } }

    @JvmStatic
    fun execute(arguments: Array<out String?>): Int = run(executionIds.incrementAndGet(), arguments)

    /** Runs on a background thread; the callback is called there. */
    @JvmStatic
    fun executeAsync(arguments: Array<out String?>, executeCallback: ExecuteCallback): Long {
        val executionId = executionIds.incrementAndGet()
        // The callback runs on a pool thread here, whereas the library delivers it on the main
        // thread.
        executor.execute { executeCallback.apply(executionId, run(executionId, arguments)) }
        return executionId
    }

    private fun run(executionId: Long, arguments: Array<out String?>): Int = try {
        val command = listOf("ffmpeg", "-nostdin") + arguments.map { requireNotNull(it) { "null ffmpeg argument" } }
        val process = ProcessBuilder(command).redirectErrorStream(true).start()
        process.inputStream.bufferedReader().forEachLine { Config.output(executionId, it) }
        process.waitFor()
    } catch (e: Exception) {
        Config.output(executionId, "ffmpeg could not run: $e")
        1
    }
}
