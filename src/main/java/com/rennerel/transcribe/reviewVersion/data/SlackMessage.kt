/*
 * Pairs a channel with message text; both are required non-null strings.
 */
package com.rennerel.transcribe.reviewVersion.data

data class SlackMessage(
    val channel: String,
    val text: String
)
