/*
 * Forwards a JSON request body to ChatApiService.callTurbo and returns the raw Retrofit Response,
 * so the caller handles HTTP status and errors.
 */
package com.rennerel.transcribe.repository

import com.google.gson.JsonObject
import com.rennerel.transcribe.data.modelclass.ChatResponseModel
import com.rennerel.transcribe.data.retrofit.ChatApiService
import retrofit2.Response
import javax.inject.Inject

class ChatRepository @Inject constructor(private val chatApiService: ChatApiService) {
    suspend fun callTurbo(jsonObject: JsonObject): Response<ChatResponseModel> {
        return chatApiService.callTurbo(jsonObject)
    }
}
