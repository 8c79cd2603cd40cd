/*
 * Pairs a Lottie animation resource id with a title and description.
 */
package com.rennerel.transcribe.data.modelclass

data class IntroItem(
    val lottieResId: Int,
    val title: String,
    val description: String
)
