package com.rennerel.transcribe.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Persisted flags go through dataStoreHelper; each save and read launches in viewModelScope, so it
 * is cancelled when this ViewModel is cleared.
 */
class DataStoreViewModel(
    private val dataStoreHelper: DataStorePreferenceHelper
) : ViewModel() {

    //For checking user id pro
    fun saveIsProUser(isProPurchased: Boolean): Job = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.saveIsProUser(isProPurchased)
    }

    /**
     * Collection never ends while the flow emits, so the returned Job stays active until cancelled
     * or the scope is cleared; calling this again starts a second collector.
     */
    private fun readIsProUser(): Job = viewModelScope.launch {
        dataStoreHelper.readIsProUser().collect(isProUserCollector(this@DataStoreViewModel))
    }

    //For checking user id pro deleted
    fun saveIsProDeletedUser(isProPurchased: Boolean): Job = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.saveIsProDeletedUser(isProPurchased)
    }

    private fun readIsProDeletedUser(): Job = viewModelScope.launch {
        dataStoreHelper.readIsProDeletedUser().collect(isProDeletedUserCollector(this@DataStoreViewModel))
    }

    fun saveS1R1status(isActive: Boolean): Job = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.saveS1R1status(isActive)
    }

    /**
     * Each read collects on the scope's default dispatcher, not IO.
     */
    private fun readS1R1status(): Job = viewModelScope.launch {
        dataStoreHelper.readS1R1status().collect(s1r1StatusCollector(this@DataStoreViewModel))
    }

    fun saveS1R2status(isActive: Boolean): Job = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.saveS1R2status(isActive)
    }

    private fun readS1R2status(): Job = viewModelScope.launch {
        dataStoreHelper.readS1R2status().collect(s1r2StatusCollector(this@DataStoreViewModel))
    }

    fun saveS1R3status(isActive: Boolean): Job = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.saveS1R3status(isActive)
    }

    private fun readS1R3status(): Job = viewModelScope.launch {
        dataStoreHelper.readS1R3status().collect(s1r3StatusCollector(this@DataStoreViewModel))
    }

    fun saveS1R4status(isActive: Boolean): Job = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.saveS1R4status(isActive)
    }

}
