package com.rennerel.transcribe.reviewVersion.data

/**
 * Pairs a track name with its releases; the list is non-null but may be empty.
 */
data class Track(
    val track: String,  // Track name
    val releases: List<Release>  // List of Releases for that track
)
