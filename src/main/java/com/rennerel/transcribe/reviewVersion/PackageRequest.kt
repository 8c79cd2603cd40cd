/*
 * Request body for the review-version call; every field has a default, so PackageRequest() alone
 * is a complete request.
 */
package com.rennerel.transcribe.reviewVersion

import androidx.annotation.Keep

@Keep
data class PackageRequest(
    var packageName: String = "com.rennerel.transcribe",
    val appName: String = "Transcribe : Ai speech to text",
    var currentVersion: String = "1.3",
    var userId: String = "U0EXAMPLE00",
    var build: String = "12",
    var checkStatus:Boolean=false
)
