/*
 * Forwards a speech-to-text request to the Retrofit service.
 */
package com.rennerel.transcribe.repository

import com.rennerel.transcribe.data.modelclass.SpeechToTextRequest
import com.rennerel.transcribe.data.modelclass.SpeechToTextResponse
import com.rennerel.transcribe.data.retrofit.TranscribeApiService
import javax.inject.Inject
import retrofit2.Response

class TranscribeRepository @Inject constructor(private val transcribeApiService: TranscribeApiService) {
    /**
     * Returns the raw Response, so callers must check success and the body themselves.
     */
    suspend fun getAudioTranscribed(request: SpeechToTextRequest): Response<SpeechToTextResponse> {
        return transcribeApiService.getAudioTranscribed(request)
    }
}
