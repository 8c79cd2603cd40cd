/*
 * Gson-mapped chat message with role, content and an untyped, nullable refusal.
 */
package com.rennerel.transcribe.data.modelclass

import com.google.gson.annotations.SerializedName

data class Message(
    @SerializedName("role") val role: String,
    @SerializedName("content") val content: String,
    @SerializedName("refusal") val refusal: Any?
)
