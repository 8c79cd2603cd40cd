/*
 * Reads a media item's duration in milliseconds from its metadata on the IO dispatcher, so the
 * suspending caller's thread is not blocked, and returns -1 when the duration key is absent.
 */
package com.rennerel.transcribe.utils.mediautils

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

object MediaUtils {
    suspend fun getDuration(context: Context, uri: Uri): Long =
        coroutineScope {
            withContext(Dispatchers.IO) {
                val mediaMetadataRetriever = MediaMetadataRetriever()
                try {
                    mediaMetadataRetriever.setDataSource(context, uri)
                    val duration = mediaMetadataRetriever
                        .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                    return@withContext duration?.toLong() ?: -1
                } finally {
                    // Release runs in finally, so the retriever is freed even when setDataSource
                    // or toLong throws; those exceptions still reach the caller.
                    mediaMetadataRetriever.release()
                }

            }
        }

}
