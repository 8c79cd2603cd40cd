package com.rennerel.transcribe.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.rennerel.transcribe.reviewVersion.ReviewRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Reads and saves the rating, app-open, export and edit counters, clears all
// stored data, and checks the review version in Firestore.
class DataStoreViewModel(
    private val dataStoreHelper: DataStorePreferenceHelper,
    private val reviewRepository: ReviewRepository
) : ViewModel() {

    private val _counterResetN1R1 = MutableLiveData<Int>()
    val counterResetN1R1: LiveData<Int> = _counterResetN1R1

    private val _showPopupAfterLocalS1R3 = MutableLiveData<Boolean>()
    val showPopupAfterLocalS1R3: LiveData<Boolean> = _showPopupAfterLocalS1R3

    private val _counterResetN1R2 = MutableLiveData<Int>()
    val counterResetN1R2: LiveData<Int> = _counterResetN1R2

    private val _showPopupAfterLocalS1R4 = MutableLiveData<Boolean>()
    val showPopupAfterLocalS1R4: LiveData<Boolean> = _showPopupAfterLocalS1R4

    private val _counterResetN2R1 = MutableLiveData<Int>()
    val counterResetN2R1: LiveData<Int> = _counterResetN2R1

    private val _showPopupAfterLocalN2R1 = MutableLiveData<Boolean>()
    val showPopupAfterLocalN2R1: LiveData<Boolean> = _showPopupAfterLocalN2R1

    private val _counterResetN2R2 = MutableLiveData<Int>()
    val counterResetN2R2: LiveData<Int> = _counterResetN2R2

    private val _showPopupAfterLocalN2R2 = MutableLiveData<Boolean>()
    val showPopupAfterLocalN2R2: LiveData<Boolean> = _showPopupAfterLocalN2R2

    private val _showPopupAfterLocalS1R1_N1R3 = MutableLiveData<Boolean>()
    val showPopupAfterLocalS1R1_N1R3: LiveData<Boolean> = _showPopupAfterLocalS1R1_N1R3

    private val _showPopupAfterLocalS1R2_N2R3 = MutableLiveData<Boolean>()
    val showPopupAfterLocalS1R2_N2R3: LiveData<Boolean> = _showPopupAfterLocalS1R2_N2R3

    private val _S1r4status = MutableLiveData<Boolean>()
    val S1r4status: LiveData<Boolean> = _S1r4status
    /**
     * Each collector keeps running for the ViewModel's lifetime and pushes every stored change
     * into its LiveData; a missing value becomes false.
     */
    private fun readS1R4status() = viewModelScope.launch {
        dataStoreHelper.readS1R4status().collect { value ->
            _S1r4status.value = value ?: false
        }
    }

    /**
     * Writes go through Dispatchers.IO and nothing waits for them, so a read just after a save may
     * still show the old value until the flow emits again.
     */
    fun saveRatingReviewStatus(isDone: Boolean) = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.saveRatingReviewStatus(isDone)
    }

    private val _ratingAndReviewStatus = MutableLiveData<Boolean>()
    val ratingAndReviewStatus: LiveData<Boolean> = _ratingAndReviewStatus
    private fun readRatingReviewStatus() = viewModelScope.launch {
        dataStoreHelper.readRatingReviewStatus().collect { status ->
            _ratingAndReviewStatus.value = status ?: false
        }
    }

    fun saveAppOpenCount(appOpenCount: Int) = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.saveAppOpenCount(appOpenCount)
    }
    private val _appOpenCount = MutableLiveData<Int>()
    val appOpenCount: LiveData<Int> = _appOpenCount
    private fun readAppOpenCount() = viewModelScope.launch {
        // A missing stored count becomes 0, so the first read on a fresh install gives 0 rather
        // than null.
        dataStoreHelper.readAppOpenCount().collect { count ->
            _appOpenCount.value = count ?: 0
        }
    }

    fun saveExportCount(exportCount: Int) = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.saveExportCount(exportCount)
    }
    private val _exportCount = MutableLiveData<Int>()
    val exportCount: LiveData<Int> = _exportCount
    private fun readExportCount() = viewModelScope.launch {
        dataStoreHelper.readExportCount().collect { count ->
            _exportCount.value = count ?: 0
        }
    }

    fun saveEditSuccessCount(editSuccessCount: Int) = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.saveEditSuccessCount(editSuccessCount)
    }
    private val _editSuccessCount = MutableLiveData<Int>()
    val editSuccessCount: LiveData<Int> = _editSuccessCount
    private fun readEditSuccessCount() = viewModelScope.launch {
        dataStoreHelper.readEditSuccessCount().collect { count ->
            _editSuccessCount.value = count ?: 0
        }
    }

    private val _versionUpdateStatus = MutableLiveData<Boolean>()
    val versionUpdateStatus: LiveData<Boolean> = _versionUpdateStatus

    private val _isInitialDataLoaded = MutableLiveData<Boolean>()
    val isInitialDataLoaded: LiveData<Boolean> = _isInitialDataLoaded

    /**
     * Clearing makes each collected flow emit again, so the LiveData falls back to false or 0.
     */
    fun clearAllData() = viewModelScope.launch {
        dataStoreHelper.clearAllData()
    }

    /**
     * appOpenCount has no read started here, so it stays unset until readAppOpenCount runs.
     */
    init {
        readS1R4status()
        readRatingReviewStatus()
        readExportCount()
        readEditSuccessCount()
    }

    fun checkVersion() {
        viewModelScope.launch {
            val response = reviewRepository.checkVersion()

            // A failed response or an empty body does nothing, so the reset values stay unset
            // until a later call succeeds.
            if (response.isSuccessful) {
                val version = response.body()
                if (version != null) {
                    try {
                        // The Firestore update finishes asynchronously, so the try only catches
                        // exceptions thrown while building the call; a failed write skips the
                        // success listener and leaves every value as it was.
                        Firebase.firestore.collection("appSettings").document("android_Tags")
                            .update("reviewVersion", version.incrementedVersion)
                            .addOnSuccessListener {
                                // The guard makes the reset run once per ViewModel; a second
                                // successful update leaves the counters and flags untouched, since
                                // nothing here sets the status back to false.
                                if (_versionUpdateStatus.value != true) {
                                    // The listener runs on the main thread, which lets it assign
                                    // value directly instead of using postValue.
                                    _versionUpdateStatus.value = true
                                    // The reset marks the initial data as not loaded and zeroes
                                    // each counter, so observers reload from a clean start.
                                    _isInitialDataLoaded.value = false
                                    _counterResetN1R1.value = 0
                                    _showPopupAfterLocalS1R3.value = false
                                    _counterResetN1R2.value = 0
                                    _showPopupAfterLocalS1R4.value = false
                                    _counterResetN2R1.value = 0
                                    _showPopupAfterLocalN2R1.value = false
                                    _counterResetN2R2.value = 0
                                    _showPopupAfterLocalN2R2.value = false
                                    _showPopupAfterLocalS1R1_N1R3.value = false
                                    _showPopupAfterLocalS1R2_N2R3.value = false
                                }
                            }
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }
}
