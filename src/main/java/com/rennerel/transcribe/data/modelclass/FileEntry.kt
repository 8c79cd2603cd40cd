/*
 * Realm-stored record of one file, its locations and its transcription output, keyed by id. The
 * secondary constructor fills the identity and location fields and copies in the word, paragraph
 * and chat lists. The transcription flags, texts, duration and size keep their defaults until they
 * are set separately.
 */
package com.rennerel.transcribe.data.modelclass

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.Date

/**
 * Open, with a no-argument primary constructor, so Realm can create and subclass instances.
 */
open class FileEntry() : RealmObject() {
    @PrimaryKey
    var id: String?= null
    var localUrl: String=""
    var storageUrl: String=""
    var timestamp: Double? = null
    var fileName: String=""
    var fileType: String=""
    var thumbnailData: String=""
    var fileDuration: String=""
    var currentDate: Date? = null
    var uniqueFileID: String=""
    var isFromStorage: Boolean = false
    var isTranscribed: Boolean = false
    var isInFirebase: Boolean = false 
    var transcriptedData: String = ""
    var appendSrtString: String = ""
    /**
     * Each RealmList starts empty for every instance, so the secondary constructor appends the
     * caller's elements into it rather than keeping the caller's list.
     */
    var wordsData: RealmList<Word> = RealmList()
    var paragraphData: RealmList<Paragraph> = RealmList()
    var paragraphDataStr: String = ""
    var wordsDataStr: String = ""
    var aiChatData: RealmList<ChatDataModel> = RealmList()
    /**
     * Stays 0 unless assigned after construction, because neither constructor sets it.
     */
    var fileSize: Long = 0

    constructor(
        id: String,
        localUrl: String,
        storageUrl: String,
        timestamp: Double?,
        fileName: String,
        fileType: String,
        thumbnailData: String,
        currentDate: Date?,
        uniqueFileID: String,
        isFromStorage: Boolean,
        wordsData: List<Word>,
        paragraphData: List<Paragraph>,
        aiChatData: List<ChatDataModel>
        ) : this() {
        this.id = id
        this.localUrl = localUrl
        this.storageUrl = storageUrl
        this.timestamp = timestamp
        this.fileName = fileName
        this.fileType = fileType
        this.thumbnailData = thumbnailData
        this.currentDate = currentDate
        this.uniqueFileID = uniqueFileID
        this.isFromStorage = isFromStorage
        this.wordsData.addAll(wordsData)
        this.paragraphData.addAll(paragraphData)
        this.aiChatData.addAll(aiChatData)
    }
}
