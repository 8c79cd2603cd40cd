package com.rennerel.transcribe.viewmodel

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

// Reads and saves the onboarding, home screen intro, premium, API key, free time and time limit
// settings through the data store helper, launching each operation in the view model scope.
class DataStoreViewModel() : ViewModel() {

    private val dataStoreHelper = DataStorePreferenceHelper()
    /**
     * Collects on the view model scope's default main dispatcher, so the Compose state is written
     * on the main thread; the collection runs until the view model is cleared.
     */
    private fun readOneTimePremiumShowState() = viewModelScope.launch {
        dataStoreHelper.readOneTimePremiumShowState().collect { oneTimePremiumShowStateExtra ->
            oneTimePremiumShowState.value = oneTimePremiumShowStateExtra
        }
    }
    /**
     * Holds false until the stored value arrives, so readers must treat false as possibly not yet
     * loaded.
     */
    val oneTimePremiumShowState = mutableStateOf(false)
    /**
     * Writes go to the IO dispatcher so disk access stays off the main thread; the returned Job
     * lets callers wait for the save.
     */
    fun saveHomeScreenIntroDialogState(shown: Boolean) = viewModelScope.launch (
        Dispatchers.IO){
        dataStoreHelper.saveHomeScreenIntroDialogState(shown)
    }
    private fun readHomeScreenIntroDialogState() = viewModelScope.launch {
        dataStoreHelper.readHomeScreenIntroDialogState().collect{ homeScreenIntroDialogStateExtra->
            homeScreenIntroDialogState.value = homeScreenIntroDialogStateExtra
        }
    }
    val homeScreenIntroDialogState = mutableStateOf(false)
    fun saveOnBoardingCompleted(saveCompleted: Boolean) = viewModelScope.launch (
        Dispatchers.IO){
        dataStoreHelper.saveOnBoardingState(saveCompleted)
    }
    private fun readOnBoardingCompleted() = viewModelScope.launch {
        dataStoreHelper.readOnBoardingState().collect{completed->
            onBoardingCompleted.value = completed
        }
    }
    val onBoardingCompleted = mutableStateOf(false)
    /**
     * The key is passed to the helper exactly as given; an empty string is stored like any other
     * value.
     */
    fun saveApiKey(apikey: String) = viewModelScope.launch (
        Dispatchers.IO){
        dataStoreHelper.saveApiKey(apikey)
    }
    private fun readApiKey() = viewModelScope.launch {
        dataStoreHelper.readApiKey().collect{apikeyExtra->
            apikey.value = apikeyExtra
        }
    }
    /**
     * Empty until the stored key is read, so empty can mean either no key or not yet loaded.
     */
    val apikey = mutableStateOf("")
    fun saveFreeTimeGiven(saveCompleted: Boolean) = viewModelScope.launch (
        Dispatchers.IO){
        dataStoreHelper.saveFreeTimeGiven(saveCompleted)
    }
    private fun readFreeTimeGiven() = viewModelScope.launch {
        dataStoreHelper.readFreeTimeGiven().collect{freeTimeGivenExtra->
            freeTimeGiven.value = freeTimeGivenExtra
        }
    }
    val freeTimeGiven = mutableStateOf(false)
    fun saveTimeLimitExtra(timeLimit: String) = viewModelScope.launch (
        Dispatchers.IO){
        dataStoreHelper.saveTimeLimitExtra(timeLimit)
    }
    private fun readTimeLimitExtra() = viewModelScope.launch {
        dataStoreHelper.readTimeLimitExtra().collect{timeLimitExtra->
            _readTimeLimitExtra.value = timeLimitExtra
        }
    }
    /**
     * Only this class writes the value; callers get the read-only State.
     */
    private val _readTimeLimitExtra = mutableStateOf("")
    val readTimeLimitExtra: State<String> = _readTimeLimitExtra
}
