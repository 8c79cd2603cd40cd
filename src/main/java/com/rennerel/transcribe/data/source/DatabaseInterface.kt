/*
 * Declares the local store of transcription FileEntry records, keyed by a String file id:
 * insertion, plain and name-sorted listings, edits to the transcript, single paragraphs, speakers
 * and names, attached chat messages, and a full wipe. Update methods return the changed entry as a
 * nullable FileEntry; Boolean methods report existence or outcome.
 */
package com.rennerel.transcribe.data.source

import com.rennerel.transcribe.data.modelclass.ChatDataModel
import com.rennerel.transcribe.data.modelclass.FileEntry
import java.util.ArrayList

interface DatabaseInterface {
    suspend fun insertFileData(data: FileEntry)

    suspend fun getFilesData(): List<FileEntry>

    suspend fun getFilesDataAToZ(): List<FileEntry>
    suspend fun getFilesDataZToA(): List<FileEntry>

    suspend fun getFilesDataByFirebaseTag(): ArrayList<FileEntry>

    suspend fun updateIsInFirebaseTag(fileId: String)

    suspend fun getFileDataById(fileId: String): FileEntry?

    suspend fun getFileTranscribedDataById(fileId: String): Boolean

    suspend fun deleteFileByFileId(fileId: String): Boolean

    suspend fun checkIfFileExist(fileId: String): Boolean

    /**
     * Words, paragraphs, plain transcript and SRT text all arrive already serialized as strings.
     */
    suspend fun updateTranscribedDataInFileEntry(
        fileId: String,
        wordsData: String,
        paragraphData: String,
        transcriptedData: String,
        appendSrtString: String
    ): FileEntry?


    suspend fun updateSpeechData(
        fileId: String,
        paragraphIndex: Int,
        newTranscript: String
    ): FileEntry?

    suspend fun updateSpeakerData(
        fileId: String,
        paragraphIndex: Int,
        speakerName: String
    ): FileEntry?

    suspend fun updateIsFromStorageStatus(fileId: String, isFromStorage: Boolean)

    suspend fun updateFileName(fileId: String, newFileName: String): FileEntry?

    suspend fun getChatDataForFileEntry(fileId: String): List<ChatDataModel>

    suspend fun updateChatModelDataInFileEntry(fileId: String, chatDataModel: ChatDataModel)

    /**
     * Matches on size and name instead of id, so a repeat import can be detected before an id
     * exists.
     */
    suspend fun checkIfDataExist(fileSize:Long, fileName: String): Boolean

    suspend fun deleteChatModelDataInFileEntry(fileId: String, chatDataModel: ChatDataModel)

    suspend fun deleteUserData()
}
