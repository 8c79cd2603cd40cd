/*
 * Carries a mutable package name, defaulting to this app's own package identifier.
 */
package com.rennerel.transcribe.reviewVersion.data

data class PackageRequest(
    var packageName: String = "com.rennerel.transcribe"
)
