/*
 * Turns a speech-to-text response into word and paragraph lists and saves them to the local file
 * entry and, for pro users, to Firestore. Every channel goes through processChannelData, which
 * fills the shared lists. Up to 700 paragraphs are saved as JSON plus plain text and SRT. Above
 * that, only the text and SRT strings are saved and isDataOverLimit is set. The remote write picks
 * the structured or string form by the JSON size of a map of paragraphs, words and duration.
 */
package com.rennerel.transcribe.activity

import com.google.gson.Gson
import com.rennerel.transcribe.data.modelclass.Paragraph
import com.rennerel.transcribe.data.modelclass.SpeechToTextResponse
import com.rennerel.transcribe.data.modelclass.Word
import com.rennerel.transcribe.utils.jsonConversion.JsonConversion
import io.realm.RealmList

fun TranscribeAudioActivity.storeTranscribedResponse( body: SpeechToTextResponse) {
    val wordsData: RealmList<Word> = RealmList()
    val paragraphData: RealmList<Paragraph> = RealmList()
    val wordsDataJson = RealmList<Word>()
    val assignedSpeakerNames = arrayListOf<String>()
    val assignedSpeakerColors = arrayListOf<String>()
    val assignedSpeakerIds = arrayListOf<String>()

    // With no channels both lists stay empty, and 0 <= 700 selects the JSON branch.
    val channel = body.results.channels.size
    for (i in 0 until channel) {
        val masterList = body.results.channels.get(i)
        processChannelData(masterList, wordsData, paragraphData, assignedSpeakerNames, assignedSpeakerColors, assignedSpeakerIds, wordsDataJson)
    }

    val firebaseTranscribedTextParagraph: String  // Paragraph JSON
    val firebaseTranscribedJson: String  // WordsData JSON

    // If paragraphData size is > 700 the transcript is stored as plain strings instead of JSON

    if(paragraphData.size <= 700){
        // The triple holds paragraph JSON, then plain text, then SRT.
        val firebaseTranscribedList =  JsonConversion().convertListToJsonStream(paragraphData)
        firebaseTranscribedTextParagraph = firebaseTranscribedList.first
        firebaseTranscribedJson = JsonConversion().convertWordListToJsonStream(wordsData)

        // Plain text and SRT string
        transcriptedData = firebaseTranscribedList.second
        appendSrtString = firebaseTranscribedList.third
        databaseViewModel.updateTranscribedDataInFileEntry(fileId, firebaseTranscribedJson, firebaseTranscribedTextParagraph, "", appendSrtString)
        isDataOverLimit = false

    }
    else{
        val storageAiTranscribed = JsonConversion().appendStr(paragraphData)
        transcriptedData = storageAiTranscribed.first
        appendSrtString = storageAiTranscribed.second
        // The JSON columns are saved empty; only text and SRT are kept.
        databaseViewModel.updateTranscribedDataInFileEntry(fileId, "", "", transcriptedData, appendSrtString)
        isDataOverLimit = true

    }

    // Creating Map From All The Changes Above
    val updatedFileMap = hashMapOf<String, Any>()
    updatedFileMap["paragraphData"] = paragraphData
    updatedFileMap["wordsData"] = wordsData
    updatedFileMap["timestamp"] = mediaDuration

    val gson = Gson()
    val wordsDataJsonString = gson.toJson(updatedFileMap)
    // Calculate the size in bytes
    val sizeInBytes = wordsDataJsonString.toByteArray(Charsets.UTF_8).size

    // 1048576 bytes is 1 MiB. This check is separate from the 700-paragraph one, so e.g. 800 short
    // paragraphs still go out structured.
    if(sizeInBytes < 1048576 ){
        // Only for pro users
        if(dataStoreViewModel.isProPurchased.value){
            firebaseFirestoreModel.updateUserFileData(userId, fileId, paragraphData, wordsData, dataStoreViewModel, mediaDuration)
        }
    }
    else{
        // Only the string form is sent, with empty JSON fields; non-pro users get no remote write
        // in either branch.
        if(dataStoreViewModel.isProPurchased.value){
            firebaseFirestoreModel.updateUserFileStrData(userId, fileId, "", "", transcriptedData, appendSrtString, dataStoreViewModel, mediaDuration)
        }
    }
}
