/*
 * Holds the UI state for stored file entries and passes each request to
 * DatabaseFileEntryRepository. Every public method starts a coroutine in viewModelScope, waits for
 * one repository call and, where it reads data, writes the result into a Compose state list, a
 * LiveData or a StateFlow that the screens observe. Construction starts the three list loads, so
 * the lists begin empty and fill in once the repository answers. Separate calls are not ordered
 * against each other, so the holder that two calls share keeps whichever result finishes last.
 */
package com.rennerel.transcribe.viewmodel

import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.rennerel.transcribe.data.modelclass.ChatDataModel
import com.rennerel.transcribe.data.modelclass.FileEntry
import com.rennerel.transcribe.repository.DatabaseFileEntryRepository
import com.rennerel.transcribe.utils.Util
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class DatabaseFileEntryViewModel @Inject constructor(private val databaseFileEntryRepository: DatabaseFileEntryRepository) :
    ViewModel() {

    private val _insertData = MutableStateFlow(Util.ResponseFlag.NONE)
    val filesData = mutableStateListOf<FileEntry>()
    val filesDataIsInFirebase = MutableLiveData<ArrayList<FileEntry>>()
    val filesDataAToZ = mutableStateListOf<FileEntry>()
    val filesDataZToA = mutableStateListOf<FileEntry>()
    val fileData = MutableLiveData<FileEntry>()
    private val _updateFileEntry = MutableLiveData<FileEntry>()
    private val _updateParaData = MutableLiveData<FileEntry>()
    private val _fileTranscribeData: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val ifFileIdExist: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val ifDataExist: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val chatData: MutableLiveData<List<ChatDataModel>> = MutableLiveData(emptyList())

    init {
        // Each getter launches its own child coroutine and returns at once, so the three loads run
        // side by side and this outer coroutine does not wait for them.
        viewModelScope.launch {
            getFilesData_2()

            getFilesDataAToZ_2()

            getFilesDataZToA_2()
        }
    }

    fun insertFileData(data: FileEntry) = viewModelScope.launch {
        _insertData.value = Util.ResponseFlag.NONE
        databaseFileEntryRepository.insertFileData(data)
        _insertData.value = Util.ResponseFlag.SUCCESS
    }

    /**
     * The list is cleared only after the repository returns, so the UI keeps the old entries until
     * the new ones are ready. Updates, renames and deletes below do not touch this list, so it
     * must be reloaded to show them.
     */
    fun getFilesData_2() = viewModelScope.launch {
        val data = databaseFileEntryRepository.getFilesData()
        filesData.clear()
        filesData.addAll(data)
    }

    /**
     * Writes into the same filesData as getFilesData_2 and replaces the whole list, so whichever
     * of the two finishes last decides what is shown.
     */
    fun getFilesDataByFirebaseTag() = viewModelScope.launch {
        val data = databaseFileEntryRepository.getFilesDataByFirebaseTag()
        filesData.clear()
        filesData.addAll(data)
    }

    fun getFilesDataAToZ_2() = viewModelScope.launch {
        val data = databaseFileEntryRepository.getFilesDataAToZ()
        filesDataAToZ.clear()
        filesDataAToZ.addAll(data)
    }

    fun getFilesDataZToA_2() = viewModelScope.launch {
        val data = databaseFileEntryRepository.getFilesDataZToA()
        filesDataZToA.clear()
        filesDataZToA.addAll(data)
    }


    /**
     * postValue hands the entry to the main thread later, unlike the direct value writes elsewhere
     * in this class.
     */
    fun getFileDataById(fileId: String) = viewModelScope.launch {
        val data = databaseFileEntryRepository.getFileDataById(fileId)
        fileData.postValue(data)
    }

    fun updateTranscribedDataInFileEntry(
        fileId: String,
        wordsData: String,
        paragraphData: String,
        transcriptedData: String,
        appendSrtString: String
    ) = viewModelScope.launch {
        val data = databaseFileEntryRepository.updateTranscribedDataInFileEntry(
            fileId,
            wordsData,
            paragraphData,
            transcriptedData,
            appendSrtString
        )
        // A null result leaves the last published entry in place, so observers see no change
        // instead of an empty value.
        if (data != null) {
            _updateFileEntry.value = data
        }
    }

    fun updateSpeakerData(fileId: String, paragraphIndex: Int, speakerName: String) =
        viewModelScope.launch {
            val data =
                databaseFileEntryRepository.updateSpeakerData(fileId, paragraphIndex, speakerName)
            // Speaker edits and text edits both write _updateParaData, so one observer sees either
            // kind of change and cannot tell which call caused it.
            if (data != null) {
                _updateParaData.value = data
            }
        }

    fun updateSpeechData(fileId: String, paragraphIndex: Int, newTranscript: String) =
        viewModelScope.launch {
            val data =
                databaseFileEntryRepository.updateSpeechData(fileId, paragraphIndex, newTranscript)
            if (data != null) {
                _updateParaData.value = data
            }
        }

    fun getFileTranscribedDataById(fileId: String) = viewModelScope.launch {
        val data = databaseFileEntryRepository.getFileTranscribedDataById(fileId)
        _fileTranscribeData.value = data
    }

    fun deleteFileByFileId(fileId: String) = viewModelScope.launch {
        databaseFileEntryRepository.deleteFileByFileId(fileId)
    }

    fun updateFileName(fileId: String, newFileName: String) = viewModelScope.launch {
        databaseFileEntryRepository.updateFileName(fileId, newFileName)
    }

    fun updateIsInFirebaseTag(fileId: String) = viewModelScope.launch {
        databaseFileEntryRepository.updateIsInFirebaseTag(fileId)
    }

    fun deleteUserData() = viewModelScope.launch {
        databaseFileEntryRepository.deleteUserData()
    }

    /**
     * ifFileIdExist starts false and keeps its last result between calls. StateFlow skips values
     * equal to the current one, so two checks with the same answer notify collectors only once,
     * and a read right after this call may still show the previous file's answer.
     */
    fun checkIfFileExist(fileId: String) = viewModelScope.launch {
        ifFileIdExist.value = databaseFileEntryRepository.checkIfFileExist(fileId)
    }

    /**
     * Follows the same rules as checkIfFileExist: the answer lands in ifDataExist only once the
     * coroutine ends.
     */
    fun checkIfDataExist(fileSize: Long, fileName: String) = viewModelScope.launch {
        ifDataExist.value = databaseFileEntryRepository.checkIfDataExist(fileSize, fileName)
    }

    fun loadChatData(fileId: String) {
        viewModelScope.launch {
            val data = databaseFileEntryRepository.getChatDataForFileEntry(fileId)
            // chatData starts as an empty list, so observers get that empty list first and the
            // stored chat only after this load.
            chatData.value = data
        }
    }

    fun updateChatModelDataInFileEntry(fileId: String, chatDataModel: ChatDataModel) {
        viewModelScope.launch {
            databaseFileEntryRepository.updateChatModelDataInFileEntry(fileId, chatDataModel)
        }
    }

    fun updateIsFromStorageStatus(fileId: String, isFromStorage: Boolean) = viewModelScope.launch {
        databaseFileEntryRepository.updateIsFromStorageStatus(fileId, isFromStorage)
    }

    fun deleteChatData(fileId: String, chatDataModel: ChatDataModel) {
        viewModelScope.launch {
            databaseFileEntryRepository.deleteChatModelDataInFileEntry(fileId, chatDataModel)
        }
    }

}
