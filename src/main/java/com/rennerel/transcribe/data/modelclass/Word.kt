/*
 * Persists one transcribed word in Realm with its start and end times, confidence scores and
 * speaker number.
 */
package com.rennerel.transcribe.data.modelclass

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.UUID

open class Word : RealmObject {
    /**
     * The default random UUID is the primary key; the full constructor replaces it with the id
     * passed in.
     */
    @PrimaryKey
    var id: String = UUID.randomUUID().toString()
    var confidence: Double = 0.0
    var end: Double = 0.0
    var punctuatedWord: String = ""
    var speaker: Int = 0
    var speakerConfidence: Double = 0.0
    var start: Double = 0.0
    var word: String = ""

    /**
     * Realm needs a no-argument constructor; this one keeps the random UUID and default values.
     */
    constructor() {}

    constructor(
        id: String,
        confidence: Double,
        end: Double,
        punctuatedWord: String,
        speaker: Int,
        speakerConfidence: Double,
        start: Double,
        word: String
    ) {
        this.id = id
        this.confidence = confidence
        this.end = end
        this.punctuatedWord = punctuatedWord
        this.speaker = speaker
        this.speakerConfidence = speakerConfidence
        this.start = start
        this.word = word
    }
}
