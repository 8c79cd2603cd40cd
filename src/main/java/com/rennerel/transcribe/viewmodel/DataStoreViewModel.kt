package com.rennerel.transcribe.viewmodel

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.rennerel.transcribe.reviewVersion.ReviewRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Holds every persisted preference as Compose State, filled from DataStore flows started in init.
 * Each value shows its default (false, 0, "00", "" or "EN") until the first emission arrives, so a
 * screen read right after construction can see the default rather than the stored value.
 */
class DataStoreViewModel @Inject constructor(
    private val dataStoreHelper: DataStorePreferenceHelper,
    internal val reviewRepository: ReviewRepository
) :
    ViewModel() {

    // For Onboarding Screens
    internal val _onBoardingCompleted = mutableStateOf(false)
    val onBoardingCompleted: State<Boolean> = _onBoardingCompleted

    // Count of sent messages
    internal val _sendMessageCount = mutableIntStateOf(0)
    val sendMessageCount: State<Int> = _sendMessageCount

    // For Checking whether Extra Free API Given or not
    internal val _isFreeTimeGiven = mutableStateOf<Boolean>(false)
    val isFreeTimeGiven: State<Boolean> = _isFreeTimeGiven

    // For Checking whether grace Given or not
    internal val _isGraceGiven = mutableIntStateOf(0)
    val isGraceGiven: State<Int> = _isGraceGiven

    // For Checking whether grace Given or not for export
    internal val _isGraceExportGiven = mutableIntStateOf(0)
    val isGraceExportGiven: State<Int> = _isGraceExportGiven

    // For User whether is Pro Purchased or not
    internal val _isProPurchased = mutableStateOf<Boolean>(false)
    val isProPurchased: State<Boolean> = _isProPurchased

    // For User whether is Pro Purchased or not, deleted state
    internal val _isProPurchasedDeleted = mutableStateOf<Boolean>(false)
    val isProPurchasedDeleted: State<Boolean> = _isProPurchasedDeleted

    //for api key
    internal val _apiKey = mutableStateOf("")

    //For Reading Extra time Limit
    internal val _readTimeLimitExtra = mutableStateOf("00")
    val readTimeLimitExtra: State<String> = _readTimeLimitExtra

    //For Reading Free time Limit
    internal val _readTimeLimitFree = mutableStateOf("00")
    val readTimeLimitFree: State<String> = _readTimeLimitFree

    //For Reading Monthly time Limit
    internal val _readTimeLimitMonthly = mutableStateOf("00")
    val readTimeLimitMonthly: State<String> = _readTimeLimitMonthly


    //For UI Light/Dark Mode Selection
    internal val _themeUImode = MutableLiveData(0)
    val themeUImode: LiveData<Int> = _themeUImode

    //For Mutable Purpose- theme UI
    internal val _themeUImodeMT = mutableIntStateOf(0)
    val themeUImodeMT: State<Int> = _themeUImodeMT


    //For first app open date
    internal val _firstAppOpenDate = mutableStateOf("00")
    val firstAppOpenDate: State<String> = _firstAppOpenDate

    //For user plan purchased date
    internal val _readPlanPurchasedDate = mutableStateOf("")
    val readPlanPurchasedDate: State<String> = _readPlanPurchasedDate

    internal val _isS1R1active = mutableStateOf<Boolean>(false)
    val isS1R1active: State<Boolean> = _isS1R1active


    internal val _isS1R2active = mutableStateOf<Boolean>(false)
    val isS1R2active: State<Boolean> = _isS1R2active


    internal val _isS1R3active = mutableStateOf<Boolean>(false)
    val isS1R3active: State<Boolean> = _isS1R3active


    internal val _isS1R4active = mutableStateOf<Boolean>(false)
    val isS1R4active: State<Boolean> = _isS1R4active


    //review pop up
    internal val _isRatingDone = mutableStateOf<Boolean>(false)
    val isRatingDone: State<Boolean> = _isRatingDone


    //app open count
    internal val _appOpenCount = mutableIntStateOf(0)
    val appOpenCount : State<Int> = _appOpenCount


    //For Premium Popup on app open
    internal val _appOpenPremiumShow = mutableStateOf<Boolean>(false)
    val appOpenPremiumShow: State<Boolean> = _appOpenPremiumShow


    //export count
    internal val _exportCount = mutableIntStateOf(0)
    val exportCount: State<Int> = _exportCount


    //for edit text success count
    internal val _editSuccessCount = mutableIntStateOf(0)
    val editSuccessCount : State<Int> = _editSuccessCount


    // for tooltip show
    internal val _isTooltipShown = mutableStateOf(true)
    val isTooltipShown: State<Boolean> = _isTooltipShown


    // for Home_Screen_Intro_Dialogues show
    internal val _isHomeScreenIntroDialogShown = mutableStateOf(true)
    val isHomeScreenIntroDialogShown: State<Boolean> = _isHomeScreenIntroDialogShown


    //for which version
    private val _reviewVersion = mutableStateOf("")
    val reviewVersion: State<String> = _reviewVersion

    internal val _freeMaxTokens = mutableIntStateOf(0)
    val freeMaxTokens : State<Int> = _freeMaxTokens

    internal val _freeModel = mutableStateOf("")
    val freeModel : State<String> = _freeModel

    internal val _premiumMaxTokens = mutableIntStateOf(0)
    val premiumMaxTokens : State<Int> = _premiumMaxTokens

    internal val _premiumModel = mutableStateOf("")
    val premiumModel : State<String> = _premiumModel

    internal val _freeInput = mutableIntStateOf(0)
    val freeInput : State<Int> = _freeInput

    internal val _premiumInput = mutableIntStateOf(0)
    val premiumInput : State<Int> = _premiumInput

     /**
      * Starts as true, and readFirstTimeLimitReached keeps true as the fallback when nothing is
      * stored.
      */
     internal val _firstTimeLimitReached = mutableStateOf<Boolean>(true)
     val firstTimeLimitReached : State<Boolean> = _firstTimeLimitReached


     internal val _selectedLanguage = mutableStateOf<String>("EN")
     val selectedLanguage : State<String> = _selectedLanguage

    /**
     * Each read call launches its own collector in viewModelScope, so the order here does not
     * decide which value arrives first. The collectors run until the ViewModel is cleared, and
     * later writes to DataStore flow back into these states.
     */
    init {
        // Reading the flags
        readOnBoardingCompleted()
        readTimeLimitExtra()
        readTimeLimitMonthly()
        readThemeUImode()
        readDateOfPlanPurchased()
        readTimeLimitFree()
        readIsProUser()
        readFreeTimeGiven()
        readFirstAppOpenDate()
        readIsProDeletedUser()
        readS1R1status()
        readS1R2status()
        readS1R3status()
        readS1R4status()
        readRatingReviewStatus()
        readAppOpenCount()
        readExportCount()
        readEditSuccessCount()
        readApiKey()
        readTooltipState()
        readHomeScreenIntroDialogState()
        readSendMessageCount()
        readOneTimeGraceState()
        readOneTimeExportGraceState()
        readPremiumModel()
        readPremiumMaxTokens()
        readFreeModel()
        readFreeMaxTokens()
        readOneTimePremiumShowState()
        readFreeInput()
        readPremiumInput()
        readFirstTimeLimitReached()
        readSelectedLanguage()
    }

    /**
     * The write runs on Dispatchers.IO and does not touch _selectedLanguage directly. The state
     * changes only when the readSelectedLanguage collector receives the new value.
     */
    fun saveSelectedLanguage(language : String){
        viewModelScope.launch(Dispatchers.IO){
            dataStoreHelper.saveSelectedLanguage(language)
        }
    }

    private fun readSelectedLanguage(){
        viewModelScope.launch {
            // toString() turns a null emission into the text "null" rather than keeping the "EN"
            // default.
            dataStoreHelper.readSelectedLanguage().collect(){ language ->
                _selectedLanguage.value = language.toString()
            }
        }
    }


    private fun readFirstTimeLimitReached(){
        viewModelScope.launch {
            // A null emission, such as a key that was never written, maps to true, matching the
            // initial value of _firstTimeLimitReached.
            dataStoreHelper.readFirstTimeLimitReached().collect(){firstTimelimitReached ->
                _firstTimeLimitReached.value = firstTimelimitReached ?: true
            }
        }
    }

    /**
     * The state is updated only through the readFirstTimeLimitReached collector, not here, so a
     * read straight after this call may still return the old value.
     */
    fun saveFirstTimeLimitReached(value : Boolean){
        viewModelScope.launch(Dispatchers.IO) {
            dataStoreHelper.saveFirstTimeLimitReached(value)
        }
    }

}
