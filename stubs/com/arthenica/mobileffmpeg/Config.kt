// Stand-in for mobile-ffmpeg's Config (not served here): return codes and the log and statistics
// callbacks, fed from the output of the ffmpeg program that the FFmpeg stand-in runs.
package com.arthenica.mobileffmpeg

class LogMessage(val executionId: Long, val level: Int, val text: String)

fun interface LogCallback {
    fun apply(message: LogMessage)
}

/** time: the media time reached, in milliseconds. */
class Statistics(val executionId: Long, val time: Int)

fun interface StatisticsCallback {
    fun apply(statistics: Statistics)
}

object Config {
    const val RETURN_CODE_SUCCESS = 0
    const val RETURN_CODE_CANCEL = 255

    private const val LEVEL_INFO = 32
    private val time = Regex("time=(\\d+):(\\d+):(\\d+)\\.(\\d+)")

    @Volatile
    private var logCallback: LogCallback? = null

    @Volatile
    private var statisticsCallback: StatisticsCallback? = null

    @JvmStatic
    fun enableLogCallback(newLogCallback: LogCallback?) {
        logCallback = newLogCallback
    }

    @JvmStatic
    fun enableStatisticsCallback(statisticsCallback: StatisticsCallback?) {
        this.statisticsCallback = statisticsCallback
    }

    /**
     * Every line goes out at info level, where the library keeps ffmpeg's own level per message;
     * statistics here hold only the parsed time.
     */
    internal fun output(executionId: Long, line: String) {
        logCallback?.apply(LogMessage(executionId, LEVEL_INFO, line))
        val statistics = statisticsCallback ?: return
        time.find(line)?.destructured?.let { (h, m, s, cs) ->
            statistics.apply(Statistics(executionId, ((h.toInt() * 60 + m.toInt()) * 60 + s.toInt()) * 1000 + cs.padEnd(3, '0').take(3).toInt()))
        }
    }
}
