/*
 * Realm-persisted record pairing a full transcript string with its list of Paragraph objects,
 * exposed through getters and setters over private fields.
 */
package com.rennerel.transcribe.data.modelclass

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

import java.util.UUID

open class Paragraphs : RealmObject(){
    /**
     * The default is a random UUID per instance, so new records get distinct keys unless setId
     * replaces it.
     */
    @PrimaryKey
    private var id : String = UUID.randomUUID().toString()
    private var transcript: String = ""
    private var paragraphs: RealmList<Paragraph> = RealmList()
    fun getId(): String {
        return id
    }
    fun setId(id: String) {
        this.id = id
    }
    fun getTranscript(): String {
        return transcript
    }
    fun setTranscript(transcript: String) {
        this.transcript = transcript
    }

    fun getParagraphs(): RealmList<Paragraph> {
        return paragraphs
    }
    fun setParagraphs(paragraphs: RealmList<Paragraph>) {
        this.paragraphs = paragraphs
    }
}
