/*
 * Forwards user-profile, usage-limit and transcript-file requests to a FirebaseFirestoreInterface,
 * each in its own coroutine on viewModelScope, so pending work is cancelled when the ViewModel is
 * cleared. Profile creation and existence checks publish to StateFlows that start at null. Limit
 * and pro-status reads publish to public LiveData. File edits write to one shared private
 * LiveData. The remaining update calls drop the interface's return value. Every method returns the
 * launched Job, which callers can join or cancel.
 */
package com.rennerel.transcribe.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.rennerel.transcribe.data.modelclass.ChatDataModel
import com.rennerel.transcribe.data.modelclass.FileEntry
import com.rennerel.transcribe.data.modelclass.Paragraph
import com.rennerel.transcribe.data.modelclass.Word
import com.rennerel.transcribe.data.source.FirebaseFirestoreInterface
import com.rennerel.transcribe.utils.Resource
import io.realm.RealmList
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class FirebaseFirestoreViewModel @Inject constructor(
    private val firebaseFirestoreInterface: FirebaseFirestoreInterface
) : ViewModel() {
    /**
     * Null means no createUserProfile call has finished yet. The result property exposes this flow
     * read-only, so only createUserProfile writes it.
     */
    private val userResult = MutableStateFlow<Resource<Void?>?>(null)
    val result: StateFlow<Resource<Void?>?> = userResult

    /**
     * Stays null until checkIfUserIdExist completes. As a StateFlow it keeps only the latest value
     * and does not re-emit a value equal to the current one.
     */
    private val _userExist = MutableStateFlow<Resource<Boolean>?>(null)
    val userExist: StateFlow<Resource<Boolean>?> = _userExist

    /**
     * Each getter below assigns value directly. This is allowed because viewModelScope runs on the
     * main dispatcher. These fields are public and mutable, so other code can also post to them.
     */
    val usageFreeLimit = MutableLiveData<Resource<Long>>()
    val usageProLimit = MutableLiveData<Resource<Long>>()
    val usageAddonLimit = MutableLiveData<Resource<Long>>()
    val nextUnlockTimeIn = MutableLiveData<Resource<Long>>()
    val isPro = MutableLiveData<Resource<Boolean>>()

    /**
     * The assignment runs only after the suspend call returns. If the scope is cancelled first,
     * nothing is published.
     */
    fun createUserProfile(userId: String) = viewModelScope.launch {
        val res = firebaseFirestoreInterface.createUserProfile(userId)
        userResult.value = res
    }

    fun checkIfUserIdExist(userId: String) = viewModelScope.launch {
        val result = firebaseFirestoreInterface.checkIfUserIdExist(userId)
        _userExist.value = result
    }

    /**
     * The limit is forwarded as a String without parsing. The call's result is not kept.
     */
    fun updateAddOnTimeLimit(userId: String, timeLimit: String) = viewModelScope.launch {
        firebaseFirestoreInterface.updateAddOnTimeLimit(userId, timeLimit)
    }
    fun updateUserIsPro(userId: String) = viewModelScope.launch {
        firebaseFirestoreInterface.updateUserIsPro(userId)
    }

    fun updateProTimeLimit(userId: String, timeLimit: String) = viewModelScope.launch {
        firebaseFirestoreInterface.updateProTimeLimit(userId, timeLimit)
    }

    fun updateFreeTimeLimit(userId: String, timeLimit: String) = viewModelScope.launch {
        firebaseFirestoreInterface.updateFreeTimeLimit(userId, timeLimit)
    }

    fun getUserIsPro(userId: String) = viewModelScope.launch {
        val res = firebaseFirestoreInterface.getUserIsPro(userId)
        isPro.value = res
    }

    /**
     * The free-tier value is read through getTimeLimit, not a free-specific getter.
     */
    fun getFreeTimeLimit(userId: String) = viewModelScope.launch {
        val res = firebaseFirestoreInterface.getTimeLimit(userId)
        usageFreeLimit.value = res
    }

    fun getProTimeLimit(userId: String) = viewModelScope.launch {
        val res = firebaseFirestoreInterface.getProTimeLimit(userId)
        usageProLimit.value = res
    }

    fun getAddOnTimeLimit(userId: String) = viewModelScope.launch {
        val res = firebaseFirestoreInterface.getAddOnTimeLimit(userId)
        usageAddonLimit.value = res
    }

    fun getNextUnlockTimeIn(userId: String) = viewModelScope.launch {
        val res = firebaseFirestoreInterface.getNextUnlockTimeIn(userId)
        // Logs the result at assert level under the tag "Checking" before publishing it.
        Log.wtf("Checking", res.toString())
        nextUnlockTimeIn.value = res
    }

    val userCollectionResult = MutableLiveData<Resource<Void?>>()
    /**
     * Four file-edit methods write here. If their coroutines overlap, the value reflects whichever
     * call finished last.
     */
    private val updateUserCollectionResult = MutableLiveData<Resource<Void?>>()


    fun createUserCollection(
        fileEntry: FileEntry,
        userId: String
    ) = viewModelScope.launch {
        val result = firebaseFirestoreInterface.createUserCollection(userId, fileEntry)
        userCollectionResult.value = result

    }

    /**
     * Passes the DataStoreViewModel and the Realm lists straight through. The result of this
     * update is not published.
     */
    fun updateUserFileData(
        userId: String,
        fileId: String,
        paragraphArray: RealmList<Paragraph>,
        wordArray: RealmList<Word>,
        dataStoreViewModel: DataStoreViewModel,
        mediaDuration: Int
    ) = viewModelScope.launch {
        firebaseFirestoreInterface.updateUserFileData(
            userId,
            fileId,
            paragraphArray,
            wordArray,
            dataStoreViewModel,
            mediaDuration

        )

    }

    fun updateUserFileStrData(
        userId: String,
        fileId: String,
        paragraphArray: String,
        wordArray: String,
        transcriptedData: String,
        appendSrtFileData: String,
        dataStoreViewModel: DataStoreViewModel,
        mediaDuration: Int
    ) = viewModelScope.launch {
        // Unlike updateUserFileData, this variant takes pre-serialized strings plus transcript and
        // subtitle text, and it records the outcome.
        val result = firebaseFirestoreInterface.updateUserFileStrData(
            userId,
            fileId,
            paragraphArray,
            wordArray,
            transcriptedData,
            appendSrtFileData,
            dataStoreViewModel,
            mediaDuration
        )
        updateUserCollectionResult.value = result
    }

    fun updateParagraphData(
        userId: String,
        fileId: String,
        paragraphArray: RealmList<Paragraph>
    ) = viewModelScope.launch {
        val result = firebaseFirestoreInterface.updateParagraphData(userId, fileId, paragraphArray)
        updateUserCollectionResult.value = result
    }

    fun deleteFileById(
        userId: String,
        fileId: String
    ) = viewModelScope.launch {
        val result = firebaseFirestoreInterface.deleteFileById(userId, fileId)
        updateUserCollectionResult.value = result
    }

    fun updateFileName(
        userId: String,
        newFileName: String,
        fileId: String
    ) = viewModelScope.launch {
        val result = firebaseFirestoreInterface.updateFileName(userId, newFileName, fileId)
        updateUserCollectionResult.value = result
    }

    /**
     * The DatabaseFileEntryViewModel is passed through to the interface. This method publishes
     * nothing itself.
     */
    fun getUserData(userId: String, databaseFileEntryViewModel: DatabaseFileEntryViewModel) =
        viewModelScope.launch {
            firebaseFirestoreInterface.getUserData(userId, databaseFileEntryViewModel)
        }

    fun clearAllData(userId: String) = viewModelScope.launch {
        firebaseFirestoreInterface.clearAllData(userId)
    }

    fun updateAiChatData(userId: String, fileId: String, chatDataList: List<ChatDataModel>) =
        viewModelScope.launch {
            firebaseFirestoreInterface.updateAiChatData(userId, fileId, chatDataList)
        }

    /**
     * The timestamp is forwarded as given, with no unit conversion here.
     */
    fun updateNextLimitUnlockIn(userId: String, timestamp: Long) = viewModelScope.launch {
        firebaseFirestoreInterface.updateNextLimitUnlockIn(userId, timestamp)
    }

}
