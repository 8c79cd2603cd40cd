/*
 * Delivers wrapped speech-to-text results to an activity, routing each emitted wrapper to an error
 * callback or a success callback.
 */
package com.rennerel.transcribe.data

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.rennerel.transcribe.activity.TranscribeAudioActivity
import com.rennerel.transcribe.data.modelclass.SpeechToTextResponse

class LiveData<T> : MutableLiveData<DataWrapper<SpeechToTextResponse>>() {
    fun observe(
        owner: TranscribeAudioActivity,
        onSuccess: (data: SpeechToTextResponse) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        super.observe(owner, Observer {
            when {
                // An error wins when both fields are set; a null wrapper, or one with neither
                // field, triggers no callback.
                it?.throwable != null -> onError(it.throwable)
                it?.responseBody != null -> onSuccess(it.responseBody)
            }
        })
    }
}
