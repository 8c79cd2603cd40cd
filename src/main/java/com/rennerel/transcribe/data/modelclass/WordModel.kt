/*
 * Mirrors the Word fields as a plain data class, but its id defaults to empty instead of a UUID.
 */
package com.rennerel.transcribe.data.modelclass

data class WordModel(
    var id: String = "",
    var confidence: Double = 0.0,
    var end: Double = 0.0,
    var punctuatedWord: String = "",
    var speaker: Int = 0,
    var speakerConfidence: Double = 0.0,
    var start: Double = 0.0,
    var word: String = ""
)
