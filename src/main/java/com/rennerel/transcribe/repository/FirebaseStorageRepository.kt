/*
 * Moves audio files between the device and Firebase Storage. Uploads return the stored file's
 * download URL, and downloads return a Uri for the local file they were written into. Each call
 * awaits the Storage tasks as coroutines and wraps any exception in Resource.Failure instead of
 * throwing.
 */
package com.rennerel.transcribe.repository

import android.content.Context
import android.net.Uri
import com.google.firebase.storage.FirebaseStorage
import com.rennerel.transcribe.data.source.FirebaseStorageInterface
import com.rennerel.transcribe.utils.Resource
import com.rennerel.transcribe.utils.mediautils.MediaConversion
import javax.inject.Inject
import kotlinx.coroutines.tasks.await

class FirebaseStorageRepository @Inject constructor(private val storage: FirebaseStorage) : FirebaseStorageInterface {
    /**
     * Uploads under the path userUid/AudioLink/uniqueId, then asks the uploaded object's reference
     * for its download URL. Both steps must succeed to give Success.
     */
    override suspend fun addFileAudio(
        imageUri: Uri,
        uniqueId: String,
        userUid: String
    ): Resource<Uri> {
        return try {
            val dbRef = storage.reference
            dbRef.child("$userUid/AudioLink/$uniqueId")
                .putFile(imageUri)
                .await()
                .storage
                .downloadUrl
                .await()
                .let {
                    Resource.Success(it)
                }
        } catch (e: Exception) {
            e.printStackTrace()
            Resource.Failure(e)
        }
    }

    /**
     * Resolves the reference from the full Storage URL, creates a local file from fileName with
     * the ".mp3" extension through MediaConversion, and downloads into it.
     */
    override suspend fun getAudioFromUrl(audioUrl: String, fileName: String, context: Context): Resource<Uri> {
        return try {
            val res = storage.getReferenceFromUrl(audioUrl)
            val localFile = MediaConversion.createFile(fileName, ".mp3", context)
            res.getFile(localFile).await()
            val mediaUri = Uri.fromFile(localFile)
            Resource.Success(mediaUri)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            Resource.Failure(e)
        }
    }
}
