/*
 * Holds Compose UI state that several screens read and write, as MutableState fields, so
 * composables reading a field recompose when it changes. Each method changes exactly one field,
 * either setting it to the given value or flipping it.
 */
package com.rennerel.transcribe.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel

class SharedViewModel: ViewModel() {
    val isClicked = mutableStateOf(false) // initially the view is not clicked so we have set the isClicked to mutableStateOf(false)
    val isInPauseMode = mutableStateOf(false)
    val isSelectionMode = mutableStateOf(false)
    val isLoaderInSetting = mutableStateOf(false)
    private val isFloatingButtonClick = mutableStateOf(false)
    /**
     * Property view of isFloatingButtonClick. The JvmName on its setter prevents a JVM signature
     * clash with setFloatingActionClick(Boolean), which writes the same state.
     */
    var isFloatingActionClick: Boolean
        get() = isFloatingButtonClick.value
        @JvmName("setFloatingActionClickValue") set(value) { isFloatingButtonClick.value = value }
    val paragraphData = mutableStateOf("")
    val speaker = mutableStateOf("")
    val audioUri = mutableStateOf("")
    val proKey = mutableStateOf("")
    /**
     * resetAudioLimit restores this same literal, so the two must be changed together.
     */
    val audioLimit = mutableStateOf("3:00")
    val isAudioBottomSheet = mutableStateOf(false)
    private val refreshList = mutableStateOf(false)
    val isMonthly1 = mutableStateOf(false)
    val isMonthly2 = mutableStateOf(false)
    val isMonthly3 = mutableStateOf(false)
    val isMonthly4 = mutableStateOf(false)
    val isPurchaseDone = mutableStateOf(false)
    /**
     * Starts true, so the UI treats the connection as available until something sets this to
     * false.
     */
    val isInternetAvailable = mutableStateOf(true)

    fun setPremiumKey(key:String){
        proKey.value = key
    }
    /**
     * Calling this while isClicked is true hides the sheet again. Use closeBottomSheet when the
     * sheet must end up closed.
     */
    fun openBottomSheet(){  // toggles isClicked
        isClicked.value = !isClicked.value
    }

    fun resetAudioLimit(){
        audioLimit.value = "3:00"
    }

    fun setFloatingActionClick(click:Boolean){
        isFloatingButtonClick.value = click
    }

    fun setAppInPauseMode(value:Boolean){
        isInPauseMode.value = value
    }

    fun closeBottomSheet(){
        isClicked.value = false
    }

    fun setAudioUri(uri:String){
        audioUri.value = uri
    }

    fun refreshMediaList(value:Boolean){
        refreshList.value = value
    }

    /**
     * Flips rather than sets, so two calls in a row return to the starting mode.
     */
    fun setSelectionMode(){
        isSelectionMode.value = !isSelectionMode.value
    }

    fun setAudioTrimBottomSheet(isVisible:Boolean){
        isAudioBottomSheet.value = isVisible
    }

    fun setLoaderInSetting(isLoader:Boolean){
        isLoaderInSetting.value = isLoader
    }

}
