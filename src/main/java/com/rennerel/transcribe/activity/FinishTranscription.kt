/*
 * Finishes a transcription run on the audio screen. It animates the progress to completion and
 * switches to the transcribed-mode views. It then either reports that nothing was found or charges
 * the media duration against the stored minute allowances and sends them to Firestore. Activity
 * flags such as isToastShow, isTimeDeducted and isRedirected keep these steps from repeating on a
 * later call, and an over-limit result ends on the export screen.
 */
package com.rennerel.transcribe.activity

import android.util.Log
import com.rennerel.transcribe.R
import com.rennerel.transcribe.utils.analytics.AnalyticsUtil
import kotlinx.coroutines.delay

suspend fun TranscribeAudioActivity.finishTranscription() {

    isTranscribe = true
    binding.progressView.progress = 100f
    binding.progressView.duration = 2000L
    binding.progressView.progressAnimate()
    // The counter runs from 95 to 100 over the same 2000 ms as the bar, and the delay below waits
    // that long so both finish before the views change.
    startCountAnimation(95, 100, 2000, binding.tvProgressPercentageStatus)
    binding.tvProgressStatus.text = getString(R.string.transcription_completed)
    delay(2000)

    showDefaultView()
    Log.wtf("themeCheck","4")
    initTranscribedModeViews()
    isTranscribing = false
    if (adapter.getDataList().size == 0 && !isDataOverLimit) {
        if (!isToastShow) {
            noDataFound()
            isNoDataFound = true
            isToastShow = true
        }
    } else {

        val util = AnalyticsUtil()
        util.analytics(this@finishTranscription, getString(R.string.transcribe_success))

        if (!isTimeDeducted) {


            // Buckets are tried in the order free, monthly, extra, and only the first whose
            // balance covers the whole duration is charged; with free 120, monthly 600 and a
            // duration of 300, monthly drops to 300. If no bucket covers it, nothing is deducted
            // and isTimeDeducted stays false.
            if (Integer.parseInt(dataStoreViewModel.readTimeLimitFree.value) >= mediaDuration) {
                timeLimit = timeLimit.toInt().minus(mediaDuration).toString()
                dataStoreViewModel.saveTimeLimitFree(
                    (Integer.parseInt(dataStoreViewModel.readTimeLimitFree.value).minus(
                        mediaDuration
                    )).toString()
                )
                isTimeDeducted = true
            } else if (Integer.parseInt(dataStoreViewModel.readTimeLimitMonthly.value) >= mediaDuration) {
                timeLimit = timeLimit.toInt().minus(mediaDuration).toString()
                dataStoreViewModel.saveTimeLimitMonthly((Integer.parseInt(dataStoreViewModel.readTimeLimitMonthly.value).minus(mediaDuration)).toString())
                isTimeDeducted = true

            } else if (Integer.parseInt(dataStoreViewModel.readTimeLimitExtra.value) >= mediaDuration) {
                timeLimit = timeLimit.toInt().minus(mediaDuration).toString()
                dataStoreViewModel.saveTimeLimitExtra((Integer.parseInt(dataStoreViewModel.readTimeLimitExtra.value).minus(mediaDuration)).toString())
                isTimeDeducted = true
            }

            delay(500)

            // All three stored balances are pushed, including the ones that did not change.
            firebaseFirestoreModel.updateFreeTimeLimit(
                userId,
                dataStoreViewModel.readTimeLimitFree.value
            )
            firebaseFirestoreModel.updateAddOnTimeLimit(
                userId,
                dataStoreViewModel.readTimeLimitExtra.value
            )
            firebaseFirestoreModel.updateProTimeLimit(
                userId,
                dataStoreViewModel.readTimeLimitMonthly.value
            )

        }
    }
    if (isDataOverLimit) {
        if (!isRedirected) {
            redirectExportScreen()
        }
    }
}
