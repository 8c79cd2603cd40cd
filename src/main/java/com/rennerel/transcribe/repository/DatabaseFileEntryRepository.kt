/*
 * Stores and queries FileEntry records in a single injected Realm instance, which covers sorted
 * listings, lookups by id, per-field edits, deletion and the list of chat items attached to each
 * entry. List methods return detached copies from copyFromRealm, except the Firebase-tag filter,
 * which returns the live objects. Single lookups and updates return managed objects tied to this
 * Realm. Writes go through either executeTransaction or a begin and commit pair, so each change is
 * committed before the method returns.
 */
package com.rennerel.transcribe.repository

import android.util.Log
import com.rennerel.transcribe.data.modelclass.ChatDataModel
import com.rennerel.transcribe.data.modelclass.FileEntry
import com.rennerel.transcribe.data.source.DatabaseInterface
import io.realm.Realm
import io.realm.Sort
import io.realm.kotlin.where
import javax.inject.Inject

class DatabaseFileEntryRepository @Inject constructor(var realm: Realm): DatabaseInterface{
    override suspend fun insertFileData(data: FileEntry) {
        realm.executeTransaction { transactionRealm ->
            transactionRealm.insertOrUpdate(data)
        }
    }

    /**
     * Sorts by currentDate with the largest value first, then detaches the results so callers can
     * hold them outside a transaction or after the Realm changes.
     */
    override suspend fun getFilesData(): ArrayList<FileEntry> {
        val results = realm.where(FileEntry::class.java)
            .findAll().sort("currentDate",Sort.DESCENDING)
        return ArrayList(realm.copyFromRealm(results))
    }

    /**
     * Sorts by fileName in ascending order, the default Realm sort.
     */
    override suspend fun getFilesDataAToZ(): ArrayList<FileEntry> {
        val results = realm.where(FileEntry::class.java)
            .findAll().sort("fileName")
        return ArrayList(realm.copyFromRealm(results))
    }

    override suspend fun getFilesDataZToA(): ArrayList<FileEntry> {
        val results = realm.where(FileEntry::class.java)
            .findAll().sort("fileName",Sort.DESCENDING)
        return ArrayList(realm.copyFromRealm(results))
    }

    /**
     * Returns the managed object rather than a copy, and the !! throws a NullPointerException when
     * no entry has this id.
     */
    override suspend fun getFileDataById(fileId: String): FileEntry {
     return   realm.where(FileEntry::class.java).equalTo("id",fileId).findFirst()!!
    }

    /**
     * Filters in memory over every entry and keeps the managed objects whose isInFirebase is
     * false. After updateIsInFirebaseTag sets the flag, that entry drops out of this list.
     */
    override suspend fun getFilesDataByFirebaseTag(): ArrayList<FileEntry> {
        val data = ArrayList<FileEntry>()
       val files = realm.where(FileEntry::class.java)
            .findAll()
        files.forEach {
            if(!it.isInFirebase){
                data.add(it)
            }
        }
        return data
    }

    /**
     * Throws a NullPointerException when the id is unknown, the same as getFileDataById.
     */
    override suspend fun getFileTranscribedDataById(fileId: String): Boolean {
        return realm.where(FileEntry::class.java).equalTo("id",fileId).findFirst()!!.isTranscribed
    }

    /**
     * The lookup runs outside the transaction. The method returns true only when a matching entry
     * was found and deleted, so an unknown id gives false with no write.
     */
    override suspend fun deleteFileByFileId(fileId: String): Boolean{
        var isDeleted = false
        val results = realm.where(FileEntry::class.java)
            .equalTo("id",fileId)
            .findFirst()

        results?.let { entry ->
            realm.executeTransaction {
                entry.deleteFromRealm()
                Log.d("Mira_test","deleteFromRealm $fileId")
            }
            isDeleted = true
        }
        return isDeleted
    }

    /**
     * Sets isTranscribed together with all four transcript strings in one transaction. When the id
     * is not found, the transaction commits with no change and null is returned.
     */
    override suspend fun updateTranscribedDataInFileEntry(
        fileId: String,
        wordsData: String,
        paragraphData: String,
        transcriptedData: String,
        appendSrtString:String
    ): FileEntry? {
        realm.beginTransaction()
        val folderModel =  realm.where<FileEntry>().equalTo("id",fileId).findFirst()
        folderModel?.let {
            it.isTranscribed = true
            it.wordsDataStr = wordsData
            it.paragraphDataStr = paragraphData
            it.transcriptedData = transcriptedData
            it.appendSrtString = appendSrtString
            Log.d("convertMapToJson", "folderModel updated")
        }
        realm.commitTransaction()
        Log.d("Mira_test", "folderModel : $folderModel")
        return folderModel
    }

    /**
     * Renames the speaker of one paragraph. An index outside 0 until paragraphData.size is ignored
     * without error, so with 3 paragraphs index 3 changes nothing, yet the entry is still
     * returned.
     */
    override suspend fun updateSpeakerData(
        fileId: String,
        paragraphIndex: Int,
        speakerName: String
    ): FileEntry? {
        realm.beginTransaction()
        val folderModel =  realm.where<FileEntry>().equalTo("id",fileId).findFirst()
        folderModel?.let {
            if (paragraphIndex >= 0 && paragraphIndex < it.paragraphData.size) {
                val paragraph = it.paragraphData[paragraphIndex]
                paragraph?.let { para ->
                    para.speakerName = speakerName
                }
            }
        }
        realm.commitTransaction()
        return folderModel
    }

    /**
     * Replaces one paragraph's transcript, with the same bounds rule as updateSpeakerData.
     */
    override suspend fun updateSpeechData(
        fileId: String,
        paragraphIndex: Int,
        newTranscript: String
    ): FileEntry? {
        realm.beginTransaction()
        val folderModel =  realm.where<FileEntry>().equalTo("id",fileId).findFirst()
        folderModel?.let {
            if (paragraphIndex >= 0 && paragraphIndex < it.paragraphData.size) {
                val paragraph = it.paragraphData[paragraphIndex]
                paragraph?.let { para ->
                    para.transcript = newTranscript
                }
            }
        }
        realm.commitTransaction()
        return folderModel
    }

    override suspend fun updateFileName(fileId: String, newFileName: String): FileEntry? {
        realm.beginTransaction()
        val folderModel =  realm.where<FileEntry>().equalTo("id",fileId).findFirst()
        folderModel?.let {
            it.fileName = newFileName
        }
        realm.commitTransaction()
        return folderModel
    }

    /**
     * Removes every FileEntry in one transaction and leaves other Realm classes untouched.
     */
    override suspend fun deleteUserData() {
        realm.executeTransaction {
            val results = realm.where(FileEntry::class.java).findAll()
            results.deleteAllFromRealm()
        }
    }

    /**
     * Reports whether any entry has this id, without throwing the way getFileDataById does.
     */
    override suspend fun checkIfFileExist(fileId: String): Boolean {
        val results = realm.where(FileEntry::class.java).equalTo("id",fileId).findFirst()
        if (results != null){
            return true
        }else
            return false
    }

    override suspend fun updateIsFromStorageStatus(fileId: String, isFromStorage: Boolean) {
        realm.beginTransaction()
        val folderModel = realm.where<FileEntry>().equalTo("id", fileId).findFirst()
        folderModel?.let {
            it.isFromStorage = isFromStorage
        }
        realm.commitTransaction()
    }

    override suspend fun updateIsInFirebaseTag(fileId: String) {
        realm.beginTransaction()
        val folderModel =  realm.where<FileEntry>().equalTo("id",fileId).findFirst()
        folderModel?.let {
            it.isInFirebase = true
        }
        realm.commitTransaction()
    }

    /**
     * Appends to the entry's aiChatData list inside the transaction. A missing entry is only
     * logged, and no exception reaches the caller.
     */
    override suspend fun updateChatModelDataInFileEntry(
        fileId: String,
        chatDataModel: ChatDataModel
    ) {
        realm.executeTransaction { transactionRealm ->
            // Find the FileEntry object with the given file ID
            val fileEntry = transactionRealm.where(FileEntry::class.java)
                .equalTo("id", fileId)
                .findFirst()

            // Add the chat data to the RealmList<ChatDataModel>
            fileEntry?.aiChatData?.add(chatDataModel)
                ?: Log.e("AiChatActivity", "Failed to find FileEntry with id $fileId")
        }
    }

    /**
     * toList copies the list's items into a plain List, and a missing entry gives an empty list
     * rather than an error.
     */
    override suspend fun getChatDataForFileEntry(fileId: String): List<ChatDataModel> {
        val fileEntry = realm.where(FileEntry::class.java)
            .equalTo("id", fileId)
            .findFirst()

        return fileEntry?.aiChatData?.toList() ?: emptyList()
    }

    /**
     * Removes the matching ChatDataModel from the entry's list. A missing entry is only logged.
     */
    override suspend fun deleteChatModelDataInFileEntry(fileId: String, chatDataModel: ChatDataModel) {
        realm.executeTransaction { transactionRealm ->
            // Find the FileEntry object with the given file ID
            val fileEntry = transactionRealm.where(FileEntry::class.java)
                .equalTo("id", fileId)
                .findFirst()

            // Delete the chat data from the RealmList<ChatDataModel>
            fileEntry?.aiChatData?.remove(chatDataModel)
                ?: Log.e("ChatAdapter", "Failed to find FileEntry with id $fileId")
        }
    }

    /**
     * Both fileName and fileSize must match, so the same name with a different size counts as a
     * different file.
     */
    override suspend fun checkIfDataExist(fileSize: Long,fileName:String): Boolean {
        val results = realm.where(FileEntry::class.java)
            .equalTo("fileName",fileName)
            .equalTo("fileSize",fileSize)
            .findFirst()
        if (results != null){
            return true
        }else{
            return false
        }
    }
}
