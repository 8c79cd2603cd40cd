/*
 * Reacts to the result flag of a speech-to-text call on the transcribe activity. On success it
 * observes the view model's response. Each response moves the progress view to 95 while the
 * percent label counts from 85 to 95. Then, on an IO coroutine, it either hands the body to the
 * local database or, for a null body, restores the default view with an error toast on the main
 * thread and clears the transcribing flag. On failure it does the same reset at once.
 */
package com.rennerel.transcribe.activity

import android.util.Log
import androidx.lifecycle.Observer
import com.rennerel.transcribe.R
import com.rennerel.transcribe.utils.Util
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CallBackFunFlagHandler(private val activity: TranscribeAudioActivity) : (Util.ResponseFlag?) -> Unit {
    override fun invoke(flag: Util.ResponseFlag?) {
        when (flag) {
            Util.ResponseFlag.SUCCESS -> {
                // The observer is bound to the activity's lifecycle, so it stops receiving
                // responses once the activity is destroyed.
                // Registered only once, so later results reuse the same observer.
                val responseData = activity.transcribeViewModel.speechToTextResponse
                if (!responseData.hasObservers()) responseData.observe(activity, Observer { response ->
                    activity.apiCallingDone = true // API Calling Done here
                    activity.binding.progressView.progress = 95f
                    activity.binding.progressView.duration = 1000
                    activity.binding.progressView.progressAnimate()
                    activity.startCountAnimation(85, 95, 4000, activity.binding.tvProgressPercentageStatus)
                    activity.binding.tvProgressStatus.text = activity.getString(R.string.almost_there)
                    CoroutineScope(Dispatchers.IO).launch {
                        response.responseBody?.let {
                            activity.initResponseToLocalDatabase(it)
                        } ?: run {
                            withContext(Dispatchers.Main) {
                                activity.showDefaultView()
                                activity.somethingWentWrongToast()
                            }
                            // Set from the IO thread, after the main-thread reset has finished.
                            activity.isTranscribing = false
                        }
                    }
                })
            }
            Util.ResponseFlag.FAIL -> {
                activity.showDefaultView()
                activity.somethingWentWrongToast()
                activity.isTranscribing = false
            }
            else -> {
                // A null flag, or any other value, is only logged.
                Log.d("Transcription_Tag", "else")
            }
        }
    }
}
