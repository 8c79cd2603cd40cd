/*
 * Rebuilds a FileEntry from a key-value map of stored fields. createFileEntry reads each scalar
 * field with a safe cast and a default, then passes the nested lists of maps to private converters
 * for words, paragraphs (which convert their own sentences) and chat messages. It wraps the
 * converted lists in RealmLists and fills a new FileEntry. Each converter uses mapNotNull to drop
 * entries that lack their required key. The object holds no state, so calls can come in any order.
 */
package com.rennerel.transcribe.utils.dataBackup

import com.rennerel.transcribe.data.modelclass.ChatDataModel
import com.rennerel.transcribe.data.modelclass.FileEntry
import com.rennerel.transcribe.data.modelclass.Paragraph
import com.rennerel.transcribe.data.modelclass.Sentence
import com.rennerel.transcribe.data.modelclass.Word
import io.realm.RealmList
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DataBackupUtil {

    /**
     * Every read uses as?, so a value of the wrong type counts as missing: a numeric fileName, for
     * example, becomes the empty string.
     */
    fun createFileEntry(data: Map<String, Any?>): FileEntry {
        val id = (data["id"] as? String) ?: ""
        val appendSrtString = (data["appendSrtString"] as? String) ?: ""
        val fileDuration = (data["fileDuration"] as? String) ?: ""
        // Written as Date.toString() by FirebaseFirestoreRepository.createUserCollection.
        val dataUploadDate = (data["dataUploadDate"] as? String)?.let {
            SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US).parse(it)
        } ?: Date()
        val uniqueFileID = (data["uniqueFileID"] as? String) ?: ""
        val storageUrl = (data["storageUrl"] as? String) ?: ""
        val transcriptedData = (data["transcriptedData"] as? String) ?: ""
        // The default "00" parses to 0, while a non-numeric or fractional string makes toInt below
        // throw NumberFormatException, which this function does not catch.
        // Written as a String on upload and as an Int media duration after transcription.
        val timestamp = data["timestamp"]?.toString() ?: "00"
        val localUrl = (data["localUrl"] as? String) ?: ""
        val fileName = (data["fileName"] as? String) ?: ""
        // as? checks only that the value is a List, because element types are erased. A list
        // holding non-map elements passes here and then throws ClassCastException inside the
        // converter.
        val words = (data["wordsData"] as? List<Map<String, Any?>>) ?: emptyList()
        val paragraphData = (data["paragraphData"] as? List<Map<String, Any?>>) ?: emptyList()
        val aiChat = (data["aiChatData"] as? List<Map<String, Any?>>) ?: emptyList()

        val wordsList = convertWordsDictionaryToArray(words)
        val paragraphList = convertParagraphsDictionaryToArray(paragraphData)
        val aiChatDataList = convertAiChatDataDictionaryToArray(aiChat)


        // The converted plain lists are copied into new RealmList instances so they can be
        // assigned to the FileEntry list fields below.
        val realmWord = RealmList<Word>().apply {
            addAll(wordsList)
        }
        val realmParagraph = RealmList<Paragraph>().apply {
            addAll(paragraphList)
        }
        val realmChatData = RealmList<ChatDataModel>().apply {
            addAll(aiChatDataList)
        }
        // Words alone do not count: if every paragraph lacks a Double end and transcriptedData is
        // empty, the result is false even when wordsData is non-empty.
        val isTranscribed: Boolean = paragraphList.isNotEmpty() || transcriptedData.isNotEmpty()


        return FileEntry().apply {
            this.id = id
            this.localUrl = localUrl
            this.storageUrl = storageUrl
            // An Int 125 becomes "125", then 125, then 125.0, and the default "00" gives 0.0.
            this.timestamp = timestamp.toInt().toDouble()
            this.fileName = fileName
            this.fileDuration = fileDuration
            // These three values are constants and do not depend on the input map.
            this.fileType = "audio"
            this.thumbnailData = "audio_default"
            this.uniqueFileID = uniqueFileID
            this.currentDate = dataUploadDate
            this.isTranscribed = isTranscribed
            this.wordsData = realmWord
            this.paragraphData = realmParagraph
            this.transcriptedData = transcriptedData
            this.appendSrtString = appendSrtString
            this.isFromStorage = true
            this.aiChatData = realmChatData
        }
    }


    /**
     * Only a Double confidence keeps a word. A whole number stored as Long or Int fails the cast,
     * so the entry is dropped.
     */
    private fun convertWordsDictionaryToArray(data: List<Map<String, Any?>>): List<Word> {
        return data.mapNotNull { dict ->
            val id = dict["id"] as? String
            val confidence = dict["confidence"] as? Double
            val end = dict["end"] as? Double
            val punctuatedWord = dict["punctuatedWord"] as? String
            // A speaker stored as any whole-number type is read as Int; a missing value falls back to 0.
            val speaker = (dict["speaker"] as? Number)?.toInt()
            val speakerConfidence = dict["speakerConfidence"] as? Double
            val start = dict["start"] as? Double
            val word = dict["word"] as? String

            // A null confidence makes this block null, and mapNotNull then removes the entry. All
            // other missing fields take zero or empty defaults.
            confidence?.let {
                Word(
                    id = id.toString(),
                    confidence = confidence,
                    end = end ?: 0.0,
                    punctuatedWord = punctuatedWord ?: "",
                    speaker = speaker ?: 0,
                    speakerConfidence = speakerConfidence ?: 0.0,
                    start = start ?: 0.0,
                    word = word ?: ""
                )
            }
        }
    }

    /**
     * A paragraph is kept only when end is a Double. A missing speakerName becomes "Speaker", and
     * a missing isLikeOrDislike becomes 0.
     */
    private fun convertParagraphsDictionaryToArray(data: List<Map<String, Any?>>): List<Paragraph> {
        return data.mapNotNull { dict ->
            val id = dict["id"] as? String
            val end = dict["end"] as? Double
            // numWords is read from any whole-number type; a missing value becomes 0.
            val numWords = (dict["numWords"] as? Number)?.toInt()
            val speaker = dict["speaker"] as? Int
            val speakerName = dict["speakerName"] as? String
            val isLikeOrDislike = (dict["isLikeOrDislike"] as? Number)?.toInt()
            val transcript = dict["transcript"] as? String
            val start = dict["start"] as? Double
            // With no sentences list, the paragraph gets an empty sentence list rather than being
            // dropped.
            val sentences = dict["sentences"] as? List<Map<String, Any?>> ?: emptyList()

            val speakerNameValue = speakerName ?: "Speaker"

            end?.let {
                Paragraph(
                    id = id.toString(),
                    end = end,
                    numWords = numWords ?: 0,
                    sentences = convertSentencesDictionaryToArray(sentences),
                    start = start ?: 0.0,
                    speakerName = speakerNameValue,
                    transcript = transcript.toString(),
                    isLikeOrDislike = isLikeOrDislike ?: 0
                )
            }
        }
    }

    /**
     * A sentence survives only with a Double end. A missing start becomes 0.0 and missing text
     * becomes "".
     */
    private fun convertSentencesDictionaryToArray(data: List<Map<String, Any?>>): List<Sentence> {
        return data.mapNotNull { dict ->
            val end = dict["end"] as? Double
            val start = dict["start"] as? Double
            val text = dict["text"] as? String

            end?.let {
                Sentence(end = end, start = start ?: 0.0, text = text ?: "")
            }
        }
    }

    /**
     * A chat entry is kept only when id is a String. The date must already be a Date object; any
     * other type, such as a String, is replaced with the current time.
     */
    private fun convertAiChatDataDictionaryToArray(data: List<Map<String, Any?>>): List<ChatDataModel> {
        return data.mapNotNull { dict ->
            val id = dict["id"] as? String
            val date = dict["date"] as? Date
            val questionWas = dict["questionWas"] as? String
            val responseType = dict["responseType"] as? String
            val sender = dict["sender"] as? String
            val value = dict["value"] as? String
            id?.let {
                ChatDataModel().apply {
                    this.id = id
                    this.date = date ?: Date()
                    this.questionWas = questionWas ?: ""
                    this.responseType = responseType ?: ""
                    this.sender = sender ?: ""
                    this.value = value ?: ""
                }
            }
        }
    }
}
