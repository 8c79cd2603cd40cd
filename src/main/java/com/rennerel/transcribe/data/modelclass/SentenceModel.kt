/*
 * Plain, non-persisted sentence with a time span and text, all defaulted.
 */
package com.rennerel.transcribe.data.modelclass

data class SentenceModel(
    var end: Double = 0.0,
    var start: Double = 0.0,
    var text: String = ""
)
