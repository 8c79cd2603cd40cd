/*
 * Realm-persisted sentence holding start and end times, text and its Word list; Realm builds
 * instances through the no-argument constructor, which sets both times to zero.
 */
package com.rennerel.transcribe.data.modelclass

import io.realm.RealmList
import io.realm.RealmObject

open class Sentence : RealmObject{
     /**
      * These two fields have no initialisers, so each constructor must assign end and start.
      */
     private var end: Double
     private var start: Double
     private var text: String = ""
     private var words: RealmList<Word> = RealmList()
    fun getEnd(): Double {
        return end
    }
    fun setEnd(end: Double) {
        this.end = end
    }
    constructor() : super() {
        this.end = 0.0
        this.start = 0.0
    }
    /**
     * This constructor leaves words as an empty list, so Word items are added afterwards through
     * setWords or getWords.
     */
    constructor(end: Double, start: Double, text: String) : super() {
        this.end = end
        this.start = start
        this.text = text
    }
    fun getStart(): Double {
        return start
    }
    fun setStart(start: Double) {
        this.start = start
    }
    fun getText(): String {
        return text
    }
    fun setText(text: String) {
        this.text = text
    }
    fun getWords(): RealmList<Word> {
        return words
    }
    fun setWords(words: RealmList<Word>) {
        this.words = words
    }

}
