/*
 * Posts a SpeechToTextRequest to callDepgram and returns the Retrofit Response; callers must check
 * it, because HTTP errors do not throw.
 */
package com.rennerel.transcribe.data.retrofit

import com.rennerel.transcribe.data.modelclass.SpeechToTextRequest
import com.rennerel.transcribe.data.modelclass.SpeechToTextResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface TranscribeApiService {
    @POST("callDepgram")
    suspend fun getAudioTranscribed(@Body request: SpeechToTextRequest): Response<SpeechToTextResponse>
}
