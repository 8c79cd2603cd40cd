package com.rennerel.transcribe.viewmodel

import com.rennerel.transcribe.reviewVersion.PackageRequest

/**
 * Wraps a single version check that always sends checkStatus set to true.
 */
class CheckVersionRequest(private val viewModel: DataStoreViewModel) {
    suspend fun execute() {
        viewModel.reviewRepository.checkVersion(
            PackageRequest(checkStatus = true)
        )
    }
}
