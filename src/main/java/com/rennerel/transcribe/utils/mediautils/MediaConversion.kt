/*
 * Converts between clock strings and seconds, copies media behind content URIs into app files,
 * extracts a small mono MP3 track with mobile-ffmpeg, and reads duration and MediaStore details
 * for videos. Extraction is asynchronous. ffmpeg runs in the background, then on the main thread
 * the output file is read into Base64 only to check that it has bytes, and the verdict goes to a
 * callback. The object keeps no fields of its own. createFileFromUri writes to one fixed cache
 * file name, so each call replaces the previous copy.
 */
package com.rennerel.transcribe.utils.mediautils

import android.content.ContentUris
import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.util.Base64
import android.util.Log
import androidx.core.content.FileProvider
import com.arthenica.mobileffmpeg.Config
import com.arthenica.mobileffmpeg.Config.RETURN_CODE_CANCEL
import com.arthenica.mobileffmpeg.Config.RETURN_CODE_SUCCESS
import com.arthenica.mobileffmpeg.FFmpeg
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object MediaConversion {

    // Convert MM:SS or HH:MM:SS format to total seconds
    fun parseTimeToSeconds(timeString: String): Float {
        // Any part that is not a plain integer makes toInt throw NumberFormatException before the
        // size check. For example, "05:30" gives 5*60+30 = 330f and "01:02:03" gives 3600+120+3 =
        // 3723f.
        val parts = timeString.split(":").map { it.toInt() }
        return when (parts.size) {
            2 -> { // MM:SS
                parts[0] * 60f + parts[1]
            }

            3 -> { // HH:MM:SS
                parts[0] * 3600f + parts[1] * 60f + parts[2]
            }

            else -> throw IllegalArgumentException("Invalid time format")
        }
    }

    // Format seconds into MM:SS or HH:MM:SS
    fun formatSeconds(seconds: Float): String {
        // Fractions are truncated, not rounded. For example, 3723.5 gives hours 1, minutes
        // (123.5/60) = 2 and secs 3, so the result is "01:02:03". 330 gives "05:30", with the hour
        // field left out. Both forms parse back through parseTimeToSeconds.
        val hours = (seconds / 3600).toInt()
        val minutes = ((seconds % 3600) / 60).toInt()
        val secs = (seconds % 60).toInt()

        return if (hours > 0) {
            String.format("%02d:%02d:%02d", hours, minutes, secs)
        } else {
            String.format("%02d:%02d", minutes, secs)
        }
    }

    /**
     * A matching authority means the URI came from the media documents provider, whose document
     * IDs embed the MediaStore row ID after a colon.
     */
    private fun isMediaDocument(uri: Uri): Boolean {
        return "com.android.providers.media.documents" == uri.authority
    }

    /**
     * Document IDs from the downloads provider are not MediaStore IDs, so getVideoInfo handles
     * these separately.
     */
    private fun isDownloadsDocument(uri: Uri): Boolean {
        return "com.android.providers.downloads.documents" == uri.authority
    }

    fun createFileFromUri(context: Context, uri: Uri): File? {
        return try {
            val contentResolver = context.contentResolver
            val inputStream: InputStream? = contentResolver.openInputStream(uri)
            // The name is fixed, so every call writes the same file in cacheDir.
            val file = File(context.cacheDir, "temp_audio.mp4")

            // If openInputStream returns null, nothing is copied, and an empty file is still
            // created and returned.
            file.outputStream().use { outputStream ->
                inputStream?.copyTo(outputStream)
            }
            file
        } catch (e: IOException) {
            // Only IOException is turned into null. Other exceptions, such as a SecurityException
            // from the resolver, propagate to the caller.
            android.util.Log.e("Main", "Error creating file: ${e.message}")
            null
        }
    }

    fun getFileUri(context: Context, file: File): Uri {
        // The authority must match a FileProvider declared as packageName plus ".provider".
        // getUriForFile throws IllegalArgumentException for a file outside that provider's
        // configured paths.
        return FileProvider.getUriForFile(context, "${context.packageName}.provider", file)
    }

    @Throws(IOException::class)
    fun fetchAudioFromVideo(srcPath: String?, dstPath: String?, onSuccess: (Boolean) -> Unit) {
        // -y overwrites an existing destination and -vn drops the video stream. The audio is
        // encoded as MP3 at 32 kbps, 22050 Hz, in mono.
        val executeFFmpegCommand = arrayOf(
            "-y",
            "-i",
            srcPath,
            "-vn",  // No video output
            "-acodec",
            "libmp3lame",  // MP3 audio codec
            "-b:a",
            "32k",  // Reduced bitrate (adjust as needed)
            "-ar",
            "22050",  // Reduced sample rate (adjust as needed)
            "-ac",
            "1",  // Mono audio (change to 2 for stereo)
            dstPath
        )
        // Returns at once. The result arrives later through onSuccess.
        executeFfmpegLibraryForAudio(executeFFmpegCommand, dstPath, onSuccess)
    }

    private fun executeFfmpegLibraryForAudio(
        args: Array<String?>, dstPath: String?, onSuccess: (Boolean) -> Unit
    ) {
        try {
            // Both callbacks are global Config settings, so each call replaces whatever was
            // registered before. ffmpeg log lines are written at error level.
            Config.enableLogCallback {
                Log.e("mobile-ffmpeg", it.text)
            }
            Config.enableStatisticsCallback { }
            // The completion lambda runs on a thread owned by the library. Launching on
            // Dispatchers.Main makes onSuccess always run on the main thread.
            FFmpeg.executeAsync(args) { executionId: Long, returnCode: Int ->
                try {
                    CoroutineScope(Dispatchers.Main).launch {
                        // A cancelled run and any other non-success code both report false.
                        if (returnCode != RETURN_CODE_SUCCESS) {
                            if (returnCode == RETURN_CODE_CANCEL) {
                                onSuccess(false)
                            } else {
                                onSuccess(false)
                            }
                        } else {
                            // Success is confirmed by reading the whole output file into Base64
                            // and checking it is non-empty. The encoded string is then discarded,
                            // and the read happens on the main thread.
                            val myFile = File(dstPath.toString())
                            val outputInBase64 = mp3ToBase64(myFile)
                            if(outputInBase64.isNotEmpty()){
                                onSuccess(true)
                            }else
                                onSuccess(false)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    internal fun mp3ToBase64(file: File): String {
        return try {
            // NO_WRAP yields one line without newline characters. On a read error the catch
            // returns "", which executeFfmpegLibraryForAudio treats as failure.
            Base64.encodeToString(file.readBytes(), Base64.NO_WRAP)
        } catch (e: Exception) {
            Log.d("Sam_test_FFMPEG", "error 3 : ${e.message}")
            e.printStackTrace()
            ""
        }
    }

    @Throws(IOException::class)
    fun createCacheFileFromUri(context: Context, fileUri: Uri): File? {
        // The copy goes into the app-specific external directory "Media Data", named after the
        // source's DISPLAY_NAME.
        val basePath = context.getExternalFilesDir("Media Data")
        // Get the content resolver
        val contentResolver = context.contentResolver

        // Extract the file name from the URI
        val fileName = getMediaFileName(fileUri, context)
        // Create the destination file
        contentResolver.openInputStream(fileUri)?.use { inputStream ->
            val entryName = File(fileName).name
            // File(fileName).name keeps only the last path segment, so "a/b.mp4" becomes "b.mp4".
            // Rejecting "." and ".." keeps the copy inside basePath.
            if (entryName == "." || entryName == "..") {
                throw IOException("Invalid file name: $fileName")
            }
            val file = File(basePath, entryName)
            // FileOutputStream truncates any existing file of the same name, so a second copy with
            // the same display name replaces the first.
            FileOutputStream(file).use { outputStream ->
                inputStream.copyTo(outputStream)
            }
            return file
        }
        // Reached only when the resolver returns no input stream.
        return null
    }

    fun createImagesFile(
        folderName: String, extension: String, context: Context, childName: String
    ): File {
        // Get the external files directory
        val basePath = context.getExternalFilesDir(folderName)?.path ?: ""
        // The extension is appended as given, so it must include its dot, e.g. ".jpg". If the
        // external directory is unavailable, basePath is "" and the path becomes the separator
        // followed by the name.
        return File("${basePath}${File.separator}${childName}${extension}")

    }

    fun createFile(folderName: String, extension: String, context: Context): File {
        // Get the external files directory
        val basePath = context.getExternalFilesDir(folderName)?.path ?: ""
        val calender = Calendar.getInstance()
        val dateFormat =
            SimpleDateFormat("yyyy_MM_dd_HH_mm_ss_SSS", Locale.getDefault())
        // The timestamp goes down to milliseconds, so two calls get distinct names unless they
        // land in the same millisecond. Digits follow the default locale.
        return File("${basePath}${File.separator}${dateFormat.format(calender.time)}${extension}")

    }

    /**
     * Only the first row is read. A null cursor or an empty result leaves the name as "".
     */
    private fun getMediaFileName(uri: Uri, context: Context): String {
        var fileName = ""
        val projection = arrayOf(MediaStore.MediaColumns.DISPLAY_NAME)
        val cursor = context.contentResolver.query(uri, projection, null, null, null)

        cursor?.use {
            if (it.moveToFirst()) {
                // Use getColumnIndexOrThrow for better error handling
                val columnIndex = it.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME)
                fileName = it.getString(columnIndex)
            }
        }
        return fileName
    }

    // Function to get audio duration
    @Throws(IOException::class)
    fun getAudioDuration(audioFilePath: String): Long {
        val mediaMetadataRetriever = MediaMetadataRetriever()
        return try {
            // Any failure, including a missing duration key that makes the !! throw or a
            // non-numeric string, ends in the catch and returns -1. The value on success is in
            // milliseconds.
            mediaMetadataRetriever.setDataSource(audioFilePath) // Set the data source to the audio file path
            val durationStr =
                mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION) // Get the duration metadata
            durationStr!!.toLong() // Convert duration from string to long
        } catch (e: Exception) {
            e.printStackTrace()
            -1 // Return -1 if there is an error
        } finally {
            // Runs on both the success and the error path, so the retriever's native resources are
            // freed each time.
            mediaMetadataRetriever.release() // Release the MediaMetadataRetriever
        }
    }

    fun getThumbnailData(mediaType: String): String {
        // Unknown media types fall through to the audio default.
        return when (mediaType) {

            "video" -> "video_default"
            "micRecording" -> "mic_default"
            else -> "audio_default"
        }
    }

    // Data class to store video information
    data class VideoInfo(
        var id: String = "",
        var displayName: String = "",
        var videoPath: String = "",
        var dateAdded: String = "",
        var mimeType: String = "",
        var fileSize: Long = 0,
        var duration: Long = 0
    )

    // Function to get video information from the video URI
    fun getVideoInfo(videoUri: Uri, context: Context): VideoInfo {
        /**
         * Fields keep their empty or zero defaults if any step below throws or no row matches. The
         * caller cannot tell a failure from an empty record.
         */
        val videoInfo = VideoInfo()

        try {
            // Get the video ID based on the document type
            val videoId = if (isMediaDocument(videoUri)) {
                // If it's a media document, extract the ID
                val docId = DocumentsContract.getDocumentId(videoUri)
                // A document ID such as "video:42" yields "42". An ID without a colon throws an
                // index exception, which the catch absorbs.
                docId.split(":".toRegex()).toTypedArray()[1]
            } else if (isDownloadsDocument(videoUri)) {
                // If it's a downloads document, map it to its media store entry; the document id
                // itself is not a media store id, and a failure here is absorbed by the catch below
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // getMediaUri returns null when the download has no MediaStore entry, and the
                    // !! then throws. Below Android Q no mapping exists, so the branch always
                    // throws.
                    ContentUris.parseId(MediaStore.getMediaUri(context, videoUri)!!)
                } else {
                    throw IllegalArgumentException("Unsupported downloads document: $videoUri")
                }
            } else {
                // If it's neither, try to parse the ID from the URI
                ContentUris.parseId(videoUri)
            }

            // Query the content resolver to get video information
            val contentResolver = context.contentResolver
            val projection = arrayOf(
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DATE_ADDED,
                MediaStore.Video.Media.MIME_TYPE,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.SIZE
            )

            // Create a cursor to retrieve the video data
            contentResolver.query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection,
                MediaStore.Video.Media._ID + " = ?",
                arrayOf(videoId.toString()),
                null
            )?.use { cursor ->
                if (cursor.moveToFirst()) {
                    // Retrieve video information from the cursor
                    videoInfo.id =
                        cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID))
                    videoInfo.displayName =
                        cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME))
                    // Only spaces, pipes and hashes are percent-encoded; other characters stay as
                    // they are. For example, "/a b#1.mp4" becomes "/a%20b%231.mp4".
                    videoInfo.videoPath =
                        cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA))
                            .replace(
                                " ", "%20"
                            )
                            .replace("|", "%7C")
                            .replace("#", "%23")
                    // MediaStore stores DATE_ADDED as seconds since the epoch. It is kept here as
                    // its string form.
                    videoInfo.dateAdded =
                        cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_ADDED))
                    videoInfo.mimeType =
                        cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE))
                    // MediaStore reports DURATION in milliseconds, the same unit as
                    // getAudioDuration.
                    videoInfo.duration =
                        cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION))
                    videoInfo.fileSize =
                        cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace() // Print exception details for debugging
        }

        return videoInfo // Return the video information
    }
}
