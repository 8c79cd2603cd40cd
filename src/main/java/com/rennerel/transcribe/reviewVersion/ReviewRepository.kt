/*
 * Thin pass-through to VersionService; with no argument it posts a default PackageRequest and
 * returns the raw Response unchecked.
 */
package com.rennerel.transcribe.reviewVersion

import javax.inject.Inject
import retrofit2.Response

class ReviewRepository  @Inject constructor(private val versionService: VersionService ) {
    suspend fun checkVersion(packageRequest:PackageRequest = PackageRequest()): Response<ReviewVersion> {
        return versionService.callReviewVersionApi(packageRequest)
    }

}
