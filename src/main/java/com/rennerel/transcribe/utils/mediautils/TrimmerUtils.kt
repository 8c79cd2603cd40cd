/*
 * Cuts a time range out of a media file into a new .mp4 in the app's external files folder by
 * running mobile-ffmpeg with stream copy. executeFFmpegTrimmingFun builds the output path, turns
 * start and length from milliseconds into HH:MM:SS, runs FFmpeg.execute and returns the output
 * path on success or an empty string otherwise. FFmpeg.execute blocks the calling thread until the
 * command ends.
 */
package com.rennerel.transcribe.utils.mediautils

import android.content.Context
import android.net.Uri
import com.arthenica.mobileffmpeg.FFmpeg
import java.io.File

object TrimmerUtils {
    var uri = ""
    fun executeFFmpegTrimmingFun(trimUri: Uri, ctx: Context, startTime: Long, duration: Long) : String {

        uri = trimUri.toString()

        val videoOutputPath = getOutputDirectory(ctx)
        val videoFileOutputPath = MediaConversion.createFile(videoOutputPath.absolutePath, ".mp4", ctx)
        val outputFilePath = videoFileOutputPath.absolutePath

        // -y overwrites an existing output, -ss before -i seeks in the input, -t limits the length
        // taken, and -c copy copies the streams without re-encoding.
        val command = arrayOf(
            "-y",
            "-ss", formatDuration(startTime),
            "-i", trimUri.path,
            "-t", formatDuration(duration),
            "-async", "1",
            "-c", "copy",
            "-strict", "-1",
            outputFilePath
        )

        // mobile-ffmpeg returns 0 on success; any other code yields an empty string, so callers
        // must test for it rather than for null.
        return if(FFmpeg.execute(command) == 0) outputFilePath else ""

    }

    /**
     * Keeps whole seconds only, dropping the millisecond remainder: 3725999 ms gives 3725 s, that
     * is 1 h, 2 min and 5 s, so "01:02:05"; hours past 99 print with more than two digits.
     */
    private fun formatDuration(milliseconds: Long): String {
        val totalSeconds = milliseconds / 1000
        val hours = totalSeconds / 3600
        val minutes = (totalSeconds % 3600) / 60
        val seconds = totalSeconds % 60
        return String.format("%02d:%02d:%02d", hours, minutes, seconds)
    }


    private fun getOutputDirectory(ctx: Context): File {
        // getExternalFilesDir(null) is the app-specific external folder, and TrimmedVideos is
        // created under it on first use.
        return File(ctx.getExternalFilesDir(null), "TrimmedVideos").apply {
            if(!exists()) mkdirs()
        }

    }
}
