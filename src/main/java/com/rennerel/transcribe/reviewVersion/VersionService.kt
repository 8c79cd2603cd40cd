/*
 * Suspend POST to autoReview under the base URL, sending PackageRequest as JSON.
 */
package com.rennerel.transcribe.reviewVersion

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface VersionService {
    @POST("autoReview")
    suspend fun callReviewVersionApi(@Body request: PackageRequest): Response<ReviewVersion>
}
