/*
 * Gson maps the JSON keys prompt_tokens, completion_tokens and total_tokens onto these three token
 * counts.
 */
package com.rennerel.transcribe.data.modelclass

import com.google.gson.annotations.SerializedName

data class Usage(
    @SerializedName("prompt_tokens")
    val promptTokens: Int,

    @SerializedName("completion_tokens")
    val completionTokens: Int,

    @SerializedName("total_tokens")
    val totalTokens: Int
)
