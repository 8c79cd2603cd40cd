/*
 * Handles a Uri result. On failure it shows the exception message and restores the default view.
 * On success the Uri string becomes the storage URL and is used to insert a file record into
 * Realm. Loading and null do nothing.
 */
package com.rennerel.transcribe.activity

import android.net.Uri
import android.widget.Toast
import com.rennerel.transcribe.utils.Resource

class CallBackResourceHandler(private val activity: TranscribeAudioActivity) : (Resource<Uri?>?) -> Unit {
    override fun invoke(resource: Resource<Uri?>?) {
        when (resource) {
            is Resource.Failure -> {
                Toast.makeText(activity, resource.exception.message.toString(), Toast.LENGTH_SHORT).show()
                activity.showDefaultView()
            }
            Resource.Loading -> {
            }
            is Resource.Success -> {
                activity.firebaseStorageUrl = resource.result.toString()
                activity.insertFileDataRealm(resource.result.toString())
            }
            else -> {}
        }
    }
}
