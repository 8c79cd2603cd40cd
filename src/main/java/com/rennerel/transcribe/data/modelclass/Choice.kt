package com.rennerel.transcribe.data.modelclass

import com.google.gson.annotations.SerializedName

/**
 * One entry of the choices list in ChatResponseModel.
 */
data class Choice(
    @SerializedName("index") val index: Int,                     // Index of the choice in the list
    @SerializedName("message") val message: Message,             // Generated message
    @SerializedName("logprobs") val logprobs: Any?,             // Log probabilities (if applicable)
    @SerializedName("finish_reason") val finishReason: String    // Reason why the generation finished
)
