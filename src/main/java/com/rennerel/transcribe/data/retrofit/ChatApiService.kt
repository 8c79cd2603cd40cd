/*
 * Posts a raw Gson JsonObject to callTurbo; non-2xx replies come back as Response, not exceptions.
 */
package com.rennerel.transcribe.data.retrofit

import com.google.gson.JsonObject
import com.rennerel.transcribe.data.modelclass.ChatResponseModel
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface ChatApiService {
    @POST("callTurbo")
    suspend fun callTurbo(@Body jsonObject: JsonObject): Response<ChatResponseModel>
}
