/*
 * Runs audio upload and download requests through the storage interface on viewModelScope and
 * publishes each request's state in its own LiveData. Each call first posts Resource.Loading, then
 * overwrites it with the Resource the interface returns. Both calls need a user id; without one
 * they return without posting anything, so observers keep their previous value.
 */
package com.rennerel.transcribe.viewmodel

import android.content.Context
import android.net.Uri

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.rennerel.transcribe.data.source.AuthInterface
import com.rennerel.transcribe.data.source.FirebaseStorageInterface
import com.rennerel.transcribe.utils.Resource

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class FirebaseStorageViewModel @Inject constructor(
    private val firebaseStorageInterface: FirebaseStorageInterface,
    authInterface: AuthInterface
) : ViewModel() {

    /**
     * Read once when the view model is built, so a sign-in that happens later is not seen by this
     * instance.
     */
    private val userId = authInterface.getCurrentUser()?.uid

    val addFileAudio = MutableLiveData<Resource<Uri?>>()
    /**
     * viewModelScope dispatches on the main thread, which is why value can be set directly instead
     * of through postValue.
     */
    fun addFileAudio(audioUri: Uri, uniqueId: String) = viewModelScope.launch {
        userId?.let { uid->
            addFileAudio.value = Resource.Loading
            val result = firebaseStorageInterface.addFileAudio(audioUri,uniqueId,uid)
            addFileAudio.value =result
        }
    }

    val getAudioFile = MutableLiveData<Resource<Uri?>>()
    fun getAudioFromUrl(audioUrl: String, fileName: String, context: Context) = viewModelScope.launch {
        userId?.let {
            getAudioFile.value = Resource.Loading
            // The uid is only checked for null here; unlike the upload, it is not passed to the
            // interface.
            val result = firebaseStorageInterface.getAudioFromUrl(audioUrl, fileName,context)
            getAudioFile.value = result
        }
    }

}
