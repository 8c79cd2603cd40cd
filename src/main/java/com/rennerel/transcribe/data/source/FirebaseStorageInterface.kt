/*
 * Declares uploading a local audio Uri under a user and unique id, and downloading an audio URL to
 * a local Uri.
 */
package com.rennerel.transcribe.data.source

import android.content.Context
import android.net.Uri
import com.rennerel.transcribe.utils.Resource

interface FirebaseStorageInterface {

    suspend fun addFileAudio(imageUri: Uri, uniqueId: String, userUid: String): Resource<Uri?>
    suspend fun getAudioFromUrl(audioUrl: String, fileName: String, context: Context): Resource<Uri?>

}
