package com.rennerel.transcribe.viewmodel

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class DataStoreViewModel : ViewModel() {
    private val dataStoreHelper = DataStorePreferenceHelper()

    /**
     * Reads as an empty string until the first value is collected from the store.
     */
    private val _readTimeLimitFree = mutableStateOf("")
    val readTimeLimitFree: State<String> = _readTimeLimitFree


    private val _readTimeLimitMonthly = mutableStateOf("")
    val readTimeLimitMonthly: State<String> = _readTimeLimitMonthly


    /**
     * Holds no value until the stored date is first collected, so observers get nothing before
     * then.
     */
    val dateOfPlanPurchased: LiveData<String> get() = _dateOfPlanPurchased
    private val _dateOfPlanPurchased = MutableLiveData<String>()


    // Themes
    val themeUImode: LiveData<Int> get() = _themeUImode
    private val _themeUImode = MutableLiveData<Int>()


    private val _firstAppOpenDate = MutableLiveData<String>()
    val firstAppOpenDate: LiveData<String> get() = _firstAppOpenDate


    /**
     * Writes run on Dispatchers.IO to keep disk access off the main thread. The returned Job lets
     * a caller wait for the write to finish.
     */
    fun saveTimeLimitFree(timeLimit: String): Job =
        viewModelScope.launch(Dispatchers.IO) {
            dataStoreHelper.saveTimeLimitFree(timeLimit)
        }

    private fun readTimeLimitFree(): Job =
        viewModelScope.launch {
            // This launch uses the scope's default main dispatcher, so assigning State.value
            // directly is allowed. The collect only ends when viewModelScope is cancelled.
            dataStoreHelper.readTimeLimitFree()
                .collect {
                    _readTimeLimitFree.value = it
                }
        }

//  Monthly
    fun saveTimeLimitMonthly(timeLimit: String): Job =
        viewModelScope.launch(Dispatchers.IO) {
            dataStoreHelper.saveTimeLimitMonthly(timeLimit)
        }

    private fun readTimeLimitMonthly(): Job =
        viewModelScope.launch {
            dataStoreHelper.readTimeLimitMonthly()
                .collect {
                    _readTimeLimitMonthly.value = it
                }
        }

// Themes

    fun setThemeUImode(themeUImode: Int): Job =
        viewModelScope.launch(Dispatchers.IO) {
            dataStoreHelper.setThemeUImode(themeUImode)
        }

    private fun readThemeUImode(): Job =
        viewModelScope.launch {
            dataStoreHelper.readThemeUImode()
                .collect {
                    // postValue hands the value to the main thread, so it works from any
                    // dispatcher, but a quick run of emissions may leave observers with only the
                    // last one.
                    _themeUImode.postValue(it)
                }
        }

    // Purchase Observation
    fun saveDateOfPlanPurchased(date: String): Job =
        viewModelScope.launch(Dispatchers.IO) {
            dataStoreHelper.saveDateOfPlanPurchased(date)
        }

    private fun readDateOfPlanPurchased(): Job =
        viewModelScope.launch {
            dataStoreHelper.readDateOfPlanPurchased()
                .collect {
                    _dateOfPlanPurchased.postValue(it)
                }
        }

    // First app open date
    fun readFirstAppOpenDate(): Job =
        viewModelScope.launch {
            dataStoreHelper.readFirstAppOpenDate()
                .collect {
                    _firstAppOpenDate.value = it
                }
        }

    fun saveFirstAppOpenDate(date: String): Job =
        viewModelScope.launch(Dispatchers.IO) {
            dataStoreHelper.saveFirstAppOpenDate(date)
        }

}
