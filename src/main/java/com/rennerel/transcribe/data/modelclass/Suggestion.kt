/*
 * Immutable pair of suggestion text and an Int identifying its icon.
 */
package com.rennerel.transcribe.data.modelclass

data class Suggestion(
    val text: String,
    val iconResId: Int
)
