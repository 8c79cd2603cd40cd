package com.rennerel.transcribe.reviewVersion.data

/**
 * The tracks list is non-null, so a response without tracks needs an empty list.
 */
data class TracksListResponse(
    val kind: String,
    val tracks: List<Track>  // List of Track objects
)
