/*
 * Gson model of the autoReview reply; incremented_version maps to incrementedVersion, and Keep
 * preserves the names under shrinking.
 */
package com.rennerel.transcribe.reviewVersion

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ReviewVersion(
    @SerializedName("message")
    var message: String,
    @SerializedName("status")
    var status: String,
    @SerializedName("incremented_version")
    var incrementedVersion: String
)
