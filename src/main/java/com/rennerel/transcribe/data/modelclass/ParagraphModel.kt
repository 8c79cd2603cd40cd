/*
 * Mutable, non-persisted paragraph holder with defaults for every field, so it can be built empty
 * and filled in later.
 */
package com.rennerel.transcribe.data.modelclass

import java.util.ArrayList

data class ParagraphModel(
    var id: String = "",

    var end: Double = 0.0,
    var numWords: Int = 0,
    var sentences: ArrayList<SentenceModel> = arrayListOf(),
    var start: Double = 0.0,
    var speakerName : String = "",
    var transcript: String = "",
    var isLikeOrDislike : Int = 0
)
