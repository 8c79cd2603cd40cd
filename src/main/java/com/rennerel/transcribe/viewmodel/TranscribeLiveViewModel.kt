/*
 * Drives a MediaRecorder that the caller creates and passes in, and holds a fixed list of language
 * labels. The caller calls startRecording first, may then call pauseRecording and resumeRecording,
 * and ends with stopRecording. stopRecording releases the recorder, so a new instance is needed
 * for the next recording. Failures are only printed and never reported back to the caller.
 */
package com.rennerel.transcribe.viewmodel

import android.media.MediaRecorder
import androidx.lifecycle.ViewModel
import com.rennerel.transcribe.repository.TranscribeRepository
import java.io.IOException
import javax.inject.Inject

class TranscribeLiveViewModel @Inject constructor(
    private val transcribeRepository: TranscribeRepository
) : ViewModel() {

    /**
     * Each label is a display name, a colon, then comma-separated codes, for example "French: fr,
     * fr-CA" carries fr and fr-CA.
     */
    val languages: List<String> = listOf(
        "Bulgarian: bg",
        "Catalan: ca",
        "Chinese (Mandarin, Simplified): zh, zh-CN, zh-Hans",
        "Chinese (Mandarin, Traditional): zh-TW, zh-Hant",
        "Czech: cs",
        "Danish: da, da-DK",
        "Dutch: nl",
        "English: en, en-US, en-AU, en-GB, en-NZ, en-IN",
        "Estonian: et",
        "Finnish: fi",
        "Flemish: nl-BE",
        "French: fr, fr-CA",
        "German: de",
        "German (Switzerland): de-CH",
        "Greek: el",
        "Hindi: hi",
        "Hungarian: hu",
        "Indonesian: id",
        "Italian: it",
        "Japanese: ja",
        "Korean: ko, ko-KR",
        "Latvian: lv",
        "Lithuanian: lt",
        "Malay: ms",
        "Multilingual (Spanish + English): multi",
        "Norwegian: no",
        "Polish: pl",
        "Portuguese: pt, pt-BR",
        "Romanian: ro",
        "Russian: ru",
        "Slovak: sk",
        "Spanish: es, es-419",
        "Swedish: sv, sv-SE",
        "Thai: th, th-TH",
        "Turkish: tr",
        "Ukrainian: uk",
        "Vietnamese: vi"
    )

    fun startRecording(mRecorder: MediaRecorder, mFileName: String) {
        // MediaRecorder needs the source set before the output format, and the format before the
        // encoder and output file; another order throws IllegalStateException, which is not caught
        // here.
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC)
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
        mRecorder.setOutputFile(mFileName)
        // If prepare throws IOException, start is skipped and the recorder stays unstarted with
        // only a printed stack trace.
        try {
            mRecorder.prepare()
            mRecorder.start()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    fun stopRecording(mRecorder: MediaRecorder) {
        try {
            // Pausing before stop means stop runs on a paused recorder; if pause or stop throws,
            // the rest is skipped and release still runs.
            mRecorder.pause()
            mRecorder.stop()
        } catch (e: RuntimeException) {
            e.printStackTrace()
        }
        // Release runs even when pause or stop failed, so the recorder is always freed by this
        // call.
        mRecorder.release()
    }

    fun resumeRecording(mRecorder: MediaRecorder) {
        // Resume throws IllegalStateException when the recorder is not paused; catching it leaves
        // the recorder in its current state.
        try {
            mRecorder.resume()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    fun pauseRecording(mRecorder: MediaRecorder) {
        try {
            // Pause throws IllegalStateException when the recorder is not recording; catching it
            // keeps the call harmless.
            mRecorder.pause()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }
}
