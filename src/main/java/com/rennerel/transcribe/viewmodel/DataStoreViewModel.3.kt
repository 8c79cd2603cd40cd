package com.rennerel.transcribe.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// Coroutine-based read and save functions for premium, send-count, grace, review, tooltip and
// export state, which forward to the DataStore preference helper.
class DataStoreViewModel : ViewModel() {
    // --- Global State Variables (UI observes these) ---
    private val _dataStoreReady = MutableStateFlow(false)

    /**
     * Every save and read function dereferences this, so calling one before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var dataStoreHelper: DataStorePreferenceHelper

    /**
     * Holds 0 until the first value arrives from DataStore, so readers cannot tell a stored 0 from
     * a read still in progress.
     */
    private val _sendMessageCount = MutableStateFlow(0)

    private val _oneTimeGraceState = MutableStateFlow(0)

    private val _oneTimeExportGraceState = MutableStateFlow(0)
    private val _isPremiumModel = MutableStateFlow(false)

    val isPremiumModel: StateFlow<Boolean> = _isPremiumModel.asStateFlow()

    /**
     * Reads the premium status from DataStore in a background coroutine.
     */
    private fun readPremiumModel() {
        // Each collector runs until viewModelScope is cancelled, so every further call starts one
        // more collector on the same flow rather than replacing the first.
        viewModelScope.launch {
            // This must be in a coroutine because DataStore can take time to read the file
            dataStoreHelper.readPremiumModel()
                .collect { isPrem ->
                    // Switch to Main thread to update StateFlow
                    withContext(Dispatchers.Main) {
                        // The stored value is a string; only "1" counts as premium, and any other
                        // value, including an empty one, leaves the flag false.
                        _isPremiumModel.value = isPrem == "1"
                    }
                }
        }
    }
    //  Saves or updates the sent message count in the DataStore as a background task
    fun saveSendMessageCount(count: Int) = viewModelScope.launch(Dispatchers.IO) {
        // The returned Job finishes after the write; callers that need the new value before going
        // on can join it.
        dataStoreHelper.saveSendMessageCount(count)
    }
    // Reads the message count continuously
    private fun readSendMessageCount() = viewModelScope.launch {
        // Collection runs on the scope's default dispatcher, so the state update is made directly
        // with no thread switch.
        dataStoreHelper.readSendMessageCount()
            .collect { messages ->
                _sendMessageCount.value = messages // Update global state
            }
    }
    //  Saves or updates the one-time grace state in the DataStore as a background task
    fun saveOneTimeGraceState(given: Int) = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.saveOneTimeGraceState(given)
    }
    // Reads the one-time grace state continuously
    private fun readOneTimeGraceState() = viewModelScope.launch {
        dataStoreHelper.readOneTimeGraceState()
            .collect { howMuchTranscriptionGiven ->
                _oneTimeGraceState.value = howMuchTranscriptionGiven // Update global state
            }
    }

    //  Saves or updates the review version in the DataStore as a background task
    fun saveReviewVersion(value: String) = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.saveReviewVersion(value)
    }

    //  Saves or updates the one-time export grace state in the DataStore as a background task
    fun saveOneTimeExportGraceState(given: Int) = viewModelScope.launch(Dispatchers.IO) {
        // The ViewModel names this export grace while the helper names it grace export; both refer
        // to the same stored value.
        dataStoreHelper.saveOneTimeGraceExportState(given)
    }
    // Reads the one-time export grace state continuously
    private fun readOneTimeExportGraceState() = viewModelScope.launch {
        dataStoreHelper.readOneTimeGraceExportState()
            .collect { howMuchExportGiven ->
                _oneTimeExportGraceState.value = howMuchExportGiven // Update global state
            }
    }


    /**
     * False here means the value is not yet known as well as not shown, until the first stored
     * value is collected.
     */
    private val _tooltipState = MutableStateFlow(false) // Default to false

    private val _oneTimePremiumShowState = MutableStateFlow(false)

    //  Saves or updates the tooltip state in the DataStore as a background task
    fun saveTooltipState(shown: Boolean) = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.saveTooltipState(shown)
    }

    // Reads the tooltip state continuously
    private fun readTooltipState() = viewModelScope.launch {
        dataStoreHelper.readTooltipState()
            .collect { tooltipState ->
                _tooltipState.value = tooltipState // Update global state
            }
    }

    //  Saves or updates the one-time premium show state in the DataStore as a background task
    fun saveOneTimePremiumShowState(shown: Boolean) = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.saveOneTimePremiumShowState(shown)
    }
}
