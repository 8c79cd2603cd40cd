package com.rennerel.transcribe.reviewVersion.data

/**
 * Only status is required; name, version codes and user fraction stay null when absent from the
 * response.
 */
data class Release(
    val name: String? = null,         // Optional name
    val versionCodes: List<String>? = null,  // Optional version codes
    val status: String,
    val userFraction: Double? = null  // Optional user fraction
)
