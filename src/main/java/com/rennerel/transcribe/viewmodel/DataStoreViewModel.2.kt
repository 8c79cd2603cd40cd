package com.rennerel.transcribe.viewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

// Saves free and premium input, token limits and models to the data store,
// and reads those values back by collecting the stored flows.
class DataStoreViewModel(application: Application) : ViewModel() {

    private val dataStoreHelper = DataStorePreferenceHelper(application)

    fun saveFreeInput(value: Int) {
        // The write runs on Dispatchers.IO inside viewModelScope, so it is cancelled if the
        // ViewModel is cleared before it finishes.
        viewModelScope.launch(Dispatchers.IO) {
            dataStoreHelper.saveFreeInput(value)
        }
    }

    fun savePremiumInput(value: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            dataStoreHelper.savePremiumInput(value)
        }
    }

    /**
     * The returned Job lets a caller join or cancel the write, for example to wait until the token
     * limit is stored before reading it back; the free and premium input savers return nothing.
     */
    fun saveFreeMaxTokens(value: Int): Job {
        return (
            viewModelScope.launch(Dispatchers.IO) {
                dataStoreHelper.saveFreeMaxTokens(value)
            }
        )
    }

    fun saveFreeModel(value: String): Job {
        return (
            viewModelScope.launch(Dispatchers.IO) {
                dataStoreHelper.saveFreeModel(value)
            }
        )
    }

    fun savePremiumMaxTokens(value: Int): Job {
        return (
            viewModelScope.launch(Dispatchers.IO) {
                dataStoreHelper.savePremiumMaxTokens(value)
            }
        )
    }

    fun savePremiumModel(value: String): Job {
        return (
            viewModelScope.launch(Dispatchers.IO) { dataStoreHelper.savePremiumModel(value) }
        )
    }

    /**
     * Nothing in this class calls the private read functions, so no collector is started from
     * here; each one, when launched, collects until viewModelScope is cancelled.
     */
    private fun readFreeInput() {
        viewModelScope.launch {
            // The collector receives this ViewModel and gets every value the stored flow emits,
            // not only the first.
            dataStoreHelper.readFreeInput().collect(ReadFreeInputCollector(this@DataStoreViewModel))
        }
    }

    private fun readPremiumInput() {
        viewModelScope.launch {
            dataStoreHelper.readPremiumInput()
                .collect(ReadPremiumInputCollector(this@DataStoreViewModel))
        }
    }

    private fun readFreeMaxTokens() {
        viewModelScope.launch {
            dataStoreHelper.readFreeMaxTokens()
                .collect(ReadFreeMaxTokensCollector(this@DataStoreViewModel))
        }
    }

    private fun readFreeModel() {
        viewModelScope.launch {
            dataStoreHelper.readFreeModel().collect(ReadFreeModelCollector(this@DataStoreViewModel))
        }
    }

    private fun readPremiumMaxTokens() {
        viewModelScope.launch {
            dataStoreHelper.readPremiumMaxTokens()
                .collect(ReadPremiumMaxTokensCollector(this@DataStoreViewModel))
        }
    }
}
