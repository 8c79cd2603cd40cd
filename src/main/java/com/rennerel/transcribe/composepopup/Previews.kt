/*
 * Annotation classes that each carry one @Preview with a fixed width and height in dp, so marking
 * a composable with one renders it at that size.
 */
package com.rennerel.transcribe.composepopup

import androidx.compose.ui.tooling.preview.Preview

// Multipreview annotations: each shows the annotated composable at one screen size.
@Preview(name = "Small phone", widthDp = 320, heightDp = 568)
annotation class SmallPreview

@Preview(name = "Landscape", widthDp = 640, heightDp = 360)
annotation class LandscapePreview

@Preview(name = "Tablet", widthDp = 1280, heightDp = 800)
annotation class TabletPreview

@Preview(name = "Foldable", widthDp = 673, heightDp = 841)
annotation class FoldablePreview
