package com.rennerel.transcribe.data.modelclass

import com.google.gson.annotations.SerializedName

/**
 * Gson maps the JSON keys named in SerializedName, so the Kotlin names can differ freely.
 */
data class ChatResponseModel(
    @SerializedName("id") val id: String,                        // Unique identifier for the response
    @SerializedName("object") val objectType: String,           // Type of object
    @SerializedName("created") val created: Long,               // Timestamp of when the response was created
    @SerializedName("model") val model: String,                 // Identifier of the model used
    @SerializedName("choices") val choices: List<Choice>,       // List of choices with generated messages
    @SerializedName("usage") val usage: Usage,                  // Usage statistics for the request
    @SerializedName("system_fingerprint") val systemFingerprint: String? // Optional fingerprint of the system
)
