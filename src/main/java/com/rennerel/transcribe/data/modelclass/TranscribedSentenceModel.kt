/*
 * Groups one speaker's transcribed text with word and paragraph lists, both empty by default.
 */
package com.rennerel.transcribe.data.modelclass

import java.util.ArrayList

data class TranscribedSentenceModel(
    var speakerName: String,
    var transcribeSpeech: String,
    var words: ArrayList<WordModel> = arrayListOf(),
    var paragraph: ArrayList<ParagraphModel> = arrayListOf()
)
