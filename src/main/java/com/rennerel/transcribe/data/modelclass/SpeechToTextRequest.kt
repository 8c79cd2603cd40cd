/*
 * Gson request body in which the data property is serialised under the JSON key audioUrl.
 */
package com.rennerel.transcribe.data.modelclass

import com.google.gson.annotations.SerializedName

data class SpeechToTextRequest (
    @SerializedName("osType") var osType: String,
    @SerializedName("audioUrl") var data: String)
