/*
 * Handles a Uri result for playback. Failure shows the exception message and restores the default
 * view. Success hides the loader, stores the Uri string as the media path, starts the player and
 * then updates the storage tag using the current file entry's id. Loading and null do nothing.
 */
package com.rennerel.transcribe.activity

import android.net.Uri
import android.widget.Toast
import com.rennerel.transcribe.utils.Resource

class DisplayDataResourceHandler(private val activity: TranscribeAudioActivity) : (Resource<Uri?>?) -> Unit {
    override fun invoke(resource: Resource<Uri?>?) {
        when (resource) {
            is Resource.Failure -> {
                // Handle failure scenario
                Toast.makeText(activity, resource.exception.message.toString(), Toast.LENGTH_SHORT).show()
                activity.showDefaultView()
            }
            Resource.Loading -> {
            }
            is Resource.Success -> {
                activity.hideLoaderView()
                // On successful data retrieval
                activity.mediaPath = resource.result.toString()
                activity.initializePlayer()
                activity.updateIsFromStorageTag(activity.fileEntry.id.toString())
            }
            else -> {}
        }
    }
}
