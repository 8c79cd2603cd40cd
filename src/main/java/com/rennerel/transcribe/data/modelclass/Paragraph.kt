/*
 * Realm-stored transcript paragraph holding timing, word count, speaker, text and its sentences.
 * The secondary constructor copies the sentences in and fills in a default speaker name.
 */
package com.rennerel.transcribe.data.modelclass

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.UUID

open class Paragraph() : RealmObject() {
    @PrimaryKey
    var id: String = UUID.randomUUID().toString() // ✅ Auto-generate UUID
    var end: Double = 0.0
    var numWords: Int = 0
    var sentences: RealmList<Sentence> = RealmList() // ✅ Use RealmList
    var start: Double = 0.0
    var speakerName: String = ""
    var transcript: String = ""

    var isLikeOrDislike: Int = 0

    constructor(
        id: String,
        end: Double,
        numWords: Int,
        sentences: List<Sentence> = emptyList(),
        start: Double,
        speakerName: String = "",
        transcript: String = "",
        isLikeOrDislike:Int = 0
    ) : this() {
        this.id = id
        this.end = end
        this.numWords = numWords
        this.sentences.addAll(sentences)
        this.start = start
        // An empty name becomes "Speaker" and any other name is kept, while the no-arg constructor
        // leaves it empty.
        this.speakerName = speakerName.ifEmpty { "Speaker" } // Default name when none is given
        this.transcript = transcript
        this.isLikeOrDislike = isLikeOrDislike
    }
}
