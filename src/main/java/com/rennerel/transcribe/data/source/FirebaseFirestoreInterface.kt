package com.rennerel.transcribe.data.source

import com.rennerel.transcribe.data.modelclass.ChatDataModel
import com.rennerel.transcribe.data.modelclass.FileEntry
import com.rennerel.transcribe.data.modelclass.Paragraph
import com.rennerel.transcribe.data.modelclass.Word
import com.rennerel.transcribe.utils.Resource
import com.rennerel.transcribe.viewmodel.DataStoreViewModel
import com.rennerel.transcribe.viewmodel.DatabaseFileEntryViewModel
import io.realm.RealmList

interface FirebaseFirestoreInterface {
    /**
     * Suspend function to retrieve user data from the Firestore database.
     *
     * @param userId The ID of the user.
     * @param databaseFileEntryViewModel The view model for accessing local database operations.
     * @return A [Resource] containing a boolean indicating whether the data was added or else.
     */
    suspend fun getUserData(
        userId: String, databaseFileEntryViewModel: DatabaseFileEntryViewModel
    ): Resource<Boolean>

    suspend fun createUserProfile(userId: String): Resource<Void?>

    suspend fun createUserCollection(
        userId: String, fileEntry: FileEntry
    ): Resource<Void?>

    suspend fun checkIfUserIdExist(userId: String): Resource<Boolean>
    suspend fun getTimeLimit(userId: String): Resource<Long>
    suspend fun getAddOnTimeLimit(userId: String): Resource<Long>
    suspend fun getProTimeLimit(userId: String): Resource<Long>
    /**
     * Time limits are passed as strings, while the matching getters return Long.
     */
    suspend fun updateFreeTimeLimit(userId: String, timeLimit: String): Resource<Void?>
    suspend fun updateAddOnTimeLimit(userId: String, timeLimit: String): Resource<Void?>
    suspend fun updateProTimeLimit(userId: String, timeLimit: String): Resource<Void?>
    suspend fun getUserIsPro(userId: String): Resource<Boolean>
    suspend fun updateUserIsPro(userId: String): Resource<Void?>
    suspend fun getNextUnlockTimeIn(userId: String): Resource<Long>
    /**
     * timestamp is a Long giving when the next limit unlock happens.
     */
    suspend fun updateNextLimitUnlockIn(userId: String, timestamp: Long): Resource<Void?>


    suspend fun deleteFileById(userId: String, fileId: String): Resource<Void?>

    /**
     * This function is used to update Timestamp when upload and also used to create parent
     */
    suspend fun updateUserFileData(
        userId: String,
        fileId: String,
        paragraphArray: RealmList<Paragraph>,
        wordArray: RealmList<Word>,
        dataStoreViewModel: DataStoreViewModel,
        mediaDuration: Int
    )


    suspend fun updateUserFileStrData(
        userId: String,
        fileId: String,
        paragraphArray: String,
        wordArray: String,
        transcriptedData: String,
        appendSrtFileData: String,
        dataStoreViewModel: DataStoreViewModel,
        mediaDuration: Int
    ): Resource<Void?>

    suspend fun updateParagraphData(
        userId: String, fileId: String, paragraphArray: RealmList<Paragraph>
    ): Resource<Void?>


    suspend fun updateFileName(
        userId: String, newFileName: String, fileId: String
    ): Resource<Void?>

    /**
     * This function is used to update AI chat response after each API call
     */
    suspend fun updateAiChatData(
        userId: String, fileId: String, chatDataList: List<ChatDataModel>
    ): Resource<Void?>

    suspend fun clearAllData(userId: String): Resource<Boolean>


}
