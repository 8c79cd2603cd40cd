/*
 * Mirrors stored app settings into Compose State and LiveData holders for the UI, and writes
 * changes back through the injected preference helper. Construction launches one collecting
 * coroutine per stored setting, and each read-only public view sits over an internal or private
 * backing field that those collectors update. Save methods only launch a write on Dispatchers.IO
 * and never touch state themselves, so a visible value changes only after the matching collector
 * sees the stored update: caller, save method, helper, flow, collector, state. A separate path,
 * checkVersion, fetches a version from the review repository, writes it to a Firestore document
 * and, on success, resets a group of popup counters and flags that are held only in memory.
 */
package com.rennerel.transcribe.viewmodel

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.rennerel.transcribe.reviewVersion.ReviewRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Both dependencies arrive by injection; dataStoreHelper stays private, while reviewRepository is
 * internal and so reachable from elsewhere in the module. Each public State or LiveData below is a
 * read-only view of a backing field declared just above it.
 */
class DataStoreViewModel @Inject constructor(
    private val dataStoreHelper: DataStorePreferenceHelper,
    internal val reviewRepository: ReviewRepository
) :
    ViewModel() {

    // For Onboarding Screens
    internal val _onBoardingCompleted = mutableStateOf(false)
    /**
     * Backing fields are internal rather than private, unlike _reviewVersion, which is private and
     * set only by the lambda in readReviewVersion; the collector objects receive this view model,
     * and internal lets module code reach the fields.
     */
    val onBoardingCompleted: State<Boolean> = _onBoardingCompleted

    // Count of sent messages
    internal val _sendMessageCount = mutableIntStateOf(0)
    /**
     * Starts at 0 and stays there until readSendMessageCount delivers its first value, so a read
     * made right after construction can see 0 instead of the stored count.
     */
    val sendMessageCount: State<Int> = _sendMessageCount

    // For Checking whether Extra Free API Given or not
    internal val _isFreeTimeGiven = mutableStateOf<Boolean>(false)
    val isFreeTimeGiven: State<Boolean> = _isFreeTimeGiven

    // For Checking whether grace Given or not
    internal val _isGraceGiven = mutableIntStateOf(0)
    /**
     * Held as an Int, not a Boolean, and saved through saveOneTimeGraceState(Int); checks against
     * it compare numbers, for example 0 before the stored value loads.
     */
    val isGraceGiven: State<Int> = _isGraceGiven

    // For Checking whether grace Given or not for export
    internal val _isGraceExportGiven = mutableIntStateOf(0)
    /**
     * Same Int form as isGraceGiven, saved through saveOneTimeExportGraceState.
     */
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
    /**
     * _apiKey above has no public view; its value lives only in the internal field filled by
     * readApiKey. The time limits here are Strings, and "00" is what readers see until the stored
     * value arrives.
     */
    val readTimeLimitExtra: State<String> = _readTimeLimitExtra

    //For Reading Free time Limit
    internal val _readTimeLimitFree = mutableStateOf("00")
    val readTimeLimitFree: State<String> = _readTimeLimitFree

    //For Reading Monthly time Limit
    internal val _readTimeLimitMonthly = mutableStateOf("00")
    val readTimeLimitMonthly: State<String> = _readTimeLimitMonthly


    //For UI Light/Dark Mode Selection
    internal val _themeUImode = MutableLiveData(0)
    /**
     * LiveData, so reading it needs a lifecycle-aware observer; themeUImodeMT below is a separate
     * Compose State holder of the same kind of value, and no code in this class links the two.
     */
    val themeUImode: LiveData<Int> = _themeUImode

    //For Mutable Purpose- theme UI
    internal val _themeUImodeMT = mutableIntStateOf(0)
    val themeUImodeMT: State<Int> = _themeUImodeMT


    //For first app open date
    internal val _firstAppOpenDate = mutableStateOf("00")
    /**
     * Starts as "00" until readFirstAppOpenDate delivers the stored date.
     */
    val firstAppOpenDate: State<String> = _firstAppOpenDate

    //For user plan purchased date
    internal val _readPlanPurchasedDate = mutableStateOf("")
    /**
     * Starts as an empty string, not "00" like the other date and time fields, so empty checks and
     * "00" checks give different answers here.
     */
    val readPlanPurchasedDate: State<String> = _readPlanPurchasedDate

    /**
     * S1R1 to S1R4 each start false, are written by the matching saveS1RnStatus method and are
     * refreshed by their own collector.
     */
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
    /**
     * Starts false until readRatingReviewStatus delivers the stored value; saveRatingReviewStatus
     * writes it.
     */
    val isRatingDone: State<Boolean> = _isRatingDone


    //app open count
    internal val _appOpenCount = mutableIntStateOf(0)
    /**
     * The counters below start at 0; each save method takes the new absolute value, so a caller
     * adds one itself, for example saveAppOpenCount(appOpenCount.value + 1).
     */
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
    /**
     * Starts true, so until the stored value arrives any reader sees true, not false.
     */
    val isTooltipShown: State<Boolean> = _isTooltipShown


    // for Home_Screen_Intro_Dialogues show
    internal val _isHomeScreenIntroDialogShown = mutableStateOf(true)
    /**
     * Also starts true, with the same effect as isTooltipShown until
     * readHomeScreenIntroDialogState delivers.
     */
    val isHomeScreenIntroDialogShown: State<Boolean> = _isHomeScreenIntroDialogShown


    //for which version
    private val _reviewVersion = mutableStateOf("")
    /**
     * Private, unlike the other backing fields, and set only by the lambda in readReviewVersion.
     */
    val reviewVersion: State<String> = _reviewVersion

    /**
     * Token limits and input values start at 0 and model names at an empty string until their
     * collectors deliver the stored values.
     */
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
      * Starts true, which matches the null fallback in readFirstTimeLimitReached, so both a slow
      * load and a missing value read as true.
      */
     internal val _firstTimeLimitReached = mutableStateOf<Boolean>(true)
     val firstTimeLimitReached : State<Boolean> = _firstTimeLimitReached


     /**
      * "EN" is shown only until readSelectedLanguage delivers its first value.
      */
     internal val _selectedLanguage = mutableStateOf<String>("EN")
     val selectedLanguage : State<String> = _selectedLanguage

    /**
     * Each call launches a collecting coroutine in viewModelScope, which is cancelled when the
     * ViewModel is cleared. viewModelScope uses Dispatchers.Main.immediate, so when the ViewModel
     * is built on the main thread each collector starts running inside this block until it first
     * suspends; Kotlin runs property initializers and init blocks in textual order, so every field
     * a collector writes must be declared above this block.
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
        readReviewVersion()
    }

    /**
     * Returns Unit, unlike most save methods, so callers cannot join the write and must wait for
     * selectedLanguage to change instead.
     */
    fun saveSelectedLanguage(language : String){
        viewModelScope.launch(Dispatchers.IO){
            dataStoreHelper.saveSelectedLanguage(language)
        }
    }

    private fun readSelectedLanguage(){
        viewModelScope.launch {
            // toString turns each emitted value into the text stored in _selectedLanguage.
            dataStoreHelper.readSelectedLanguage().collect(){ language ->
                _selectedLanguage.value = language.toString()
            }
        }
    }


    private fun readFirstTimeLimitReached(){
        viewModelScope.launch {
            // A null emission maps to true, the same value the field starts with.
            dataStoreHelper.readFirstTimeLimitReached().collect(){firstTimelimitReached ->
                _firstTimeLimitReached.value = firstTimelimitReached ?: true
            }
        }
    }

    /**
     * Returns Unit, so the only sign the write finished is firstTimeLimitReached changing.
     */
    fun saveFirstTimeLimitReached(value : Boolean){
        viewModelScope.launch(Dispatchers.IO) {
            dataStoreHelper.saveFirstTimeLimitReached(value)
        }
    }

    // Saves free and premium input, token limits and models to the data store,
    // and reads those values back by collecting the stored flows.

    fun saveFreeInput(value: Int) {
        // Returns Unit like savePremiumInput; freeInput changes only when its collector sees the
        // stored value.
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
     * Returns the launched Job, so a caller can join() it to wait until the write has finished
     * before acting on the new value.
     */
    fun saveFreeMaxTokens(value: Int): Job {
        return (
            viewModelScope.launch(Dispatchers.IO) {
                dataStoreHelper.saveFreeMaxTokens(value)
            }
        )
    }

    /**
     * Same Job-returning pattern as saveFreeMaxTokens; freeModel updates only after
     * FreeModelCollector sees the stored string.
     */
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
     * init starts each private read function once; each collector collects until viewModelScope
     * is cancelled.
     */
    private fun readFreeInput() {
        // The collector object gets this view model so it can write the matching backing field.
        viewModelScope.launch {
            dataStoreHelper.readFreeInput().collect(FreeInputCollector(this@DataStoreViewModel))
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
                .collect(FreeMaxTokensCollector(this@DataStoreViewModel))
        }
    }

    private fun readFreeModel() {
        viewModelScope.launch {
            dataStoreHelper.readFreeModel().collect(FreeModelCollector(this@DataStoreViewModel))
        }
    }

    private fun readPremiumMaxTokens() {
        viewModelScope.launch {
            dataStoreHelper.readPremiumMaxTokens()
                .collect(ReadPremiumMaxTokensCollector(this@DataStoreViewModel))
        }
    }

    // Coroutine-based read and save functions for premium, send-count, grace, review, tooltip and
    // export state, which forward to the DataStore preference helper.

    /**
     * Reads the premium model from DataStore in a background coroutine.
     */
    private fun readPremiumModel() {
        // Runs on viewModelScope's main dispatcher, not IO, so the collector's state writes happen
        // on the main thread.
        viewModelScope.launch {
            // This must be in a coroutine because DataStore can take time to read the file
            dataStoreHelper.readPremiumModel()
                .collect(ReadPremiumModelCollector(this@DataStoreViewModel))
        }
    }
    //  Saves or updates the sent message count in the DataStore as a background task
    fun saveSendMessageCount(count: Int) = viewModelScope.launch(Dispatchers.IO) {
        // Takes the absolute count, not an increment: if the current count is 4, the caller passes
        // 5.
        dataStoreHelper.saveSendMessageCount(count)
    }
    // Reads the message count continuously
    private fun readSendMessageCount() = viewModelScope.launch {
        dataStoreHelper.readSendMessageCount()
            .collect(ReadSendMessageCountCollector(this@DataStoreViewModel))
    }
    //  Saves or updates the one-time grace state in the DataStore as a background task
    fun saveOneTimeGraceState(given: Int) = viewModelScope.launch(Dispatchers.IO) {
        // Stores the Int that isGraceGiven later reflects.
        dataStoreHelper.saveOneTimeGraceState(given)
    }
    // Reads the one-time grace state continuously
    private fun readOneTimeGraceState() = viewModelScope.launch {
        dataStoreHelper.readOneTimeGraceState()
            .collect(ReadOneTimeGraceStateCollector(this@DataStoreViewModel))
    }

    //  Saves or updates the review version in the DataStore as a background task
    fun saveReviewVersion(value: String) = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.saveReviewVersion(value)
    }
    // Reads the review version continuously
    private fun readReviewVersion() = viewModelScope.launch {
        // The only reader that updates its field in an inline lambda instead of a collector
        // object.
        dataStoreHelper.readReviewVersion().collect { _reviewVersion.value = it }
    }

    //  Saves or updates the one-time export grace state in the DataStore as a background task
    fun saveOneTimeExportGraceState(given: Int) = viewModelScope.launch(Dispatchers.IO) {
        // Forwards to saveOneTimeGraceExportState, whose word order differs from this method's
        // name.
        dataStoreHelper.saveOneTimeGraceExportState(given)
    }
    // Reads the one-time export grace state continuously
    private fun readOneTimeExportGraceState() = viewModelScope.launch {
        dataStoreHelper.readOneTimeGraceExportState()
            .collect(OneTimeExportGraceStateCollector(this@DataStoreViewModel))
    }

    //  Saves or updates the tooltip state in the DataStore as a background task
    fun saveTooltipState(shown: Boolean) = viewModelScope.launch(Dispatchers.IO) {
        // isTooltipShown changes only when readTooltipState's collector sees the stored value, not
        // when this call returns.
        dataStoreHelper.saveTooltipState(shown)
    }

    // Reads the tooltip state continuously
    private fun readTooltipState() = viewModelScope.launch {
        dataStoreHelper.readTooltipState()
            .collect(ReadTooltipStateCollector(this@DataStoreViewModel))
    }

    //  Saves or updates the one-time premium show state in the DataStore as a background task
    fun saveOneTimePremiumShowState(shown: Boolean) = viewModelScope.launch(Dispatchers.IO) {
        // Feeds appOpenPremiumShow through readOneTimePremiumShowState.
        dataStoreHelper.saveOneTimePremiumShowState(shown)
    }

    // Reads and saves the onboarding, home screen intro, premium, API key, free time and time limit
    // settings through the data store helper, launching each operation in the view model scope.

    private fun readOneTimePremiumShowState() = viewModelScope.launch {
        dataStoreHelper.readOneTimePremiumShowState()
            .collect(ReadOneTimePremiumShowStateCollector(this@DataStoreViewModel))
    }
    fun saveHomeScreenIntroDialogState(shown: Boolean) = viewModelScope.launch (
        Dispatchers.IO){
        // Writes the flag read back into isHomeScreenIntroDialogShown.
        dataStoreHelper.saveHomeScreenIntroDialogState(shown)
    }
    private fun readHomeScreenIntroDialogState() = viewModelScope.launch {
        dataStoreHelper.readHomeScreenIntroDialogState()
            .collect(HomeScreenIntroDialogStateCollector(this@DataStoreViewModel))
    }
    fun saveOnBoardingCompleted(saveCompleted: Boolean) = viewModelScope.launch (
        Dispatchers.IO){
        // Forwards to saveOnBoardingState; onBoardingCompleted follows once the collector sees it.
        dataStoreHelper.saveOnBoardingState(saveCompleted)
    }
    private fun readOnBoardingCompleted() = viewModelScope.launch {
        dataStoreHelper.readOnBoardingState().collect(OnBoardingCompletedCollector(this@DataStoreViewModel))
    }
    fun saveApiKey(apikey: String) = viewModelScope.launch (
        Dispatchers.IO){
        // The key is passed on as given, with no checks here; an empty string is stored like any
        // other value.
        dataStoreHelper.saveApiKey(apikey)
    }
    private fun readApiKey() = viewModelScope.launch {
        dataStoreHelper.readApiKey().collect(ApiKeyCollector(this@DataStoreViewModel))
    }
    fun saveFreeTimeGiven(saveCompleted: Boolean) = viewModelScope.launch (
        Dispatchers.IO){
        // Writes the value that readFreeTimeGiven copies into isFreeTimeGiven.
        dataStoreHelper.saveFreeTimeGiven(saveCompleted)
    }
    private fun readFreeTimeGiven() = viewModelScope.launch {
        dataStoreHelper.readFreeTimeGiven().collect(FreeTimeGivenCollector(this@DataStoreViewModel))
    }
    fun saveTimeLimitExtra(timeLimit: String) = viewModelScope.launch (
        Dispatchers.IO){
        // The time limit is stored as the given String with no parsing, so its format is up to the
        // callers.
        dataStoreHelper.saveTimeLimitExtra(timeLimit)
    }
    private fun readTimeLimitExtra() = viewModelScope.launch {
        dataStoreHelper.readTimeLimitExtra().collect(ReadTimeLimitExtraCollector(this@DataStoreViewModel))
    }

    /**
     * Written with an expression body; like the other save methods it returns the launched Job.
     */
    fun saveTimeLimitFree(timeLimit: String): Job =
        viewModelScope.launch(Dispatchers.IO) {
            dataStoreHelper.saveTimeLimitFree(timeLimit)
        }

    private fun readTimeLimitFree(): Job =
        viewModelScope.launch {
            dataStoreHelper.readTimeLimitFree()
                .collect(ReadTimeLimitFreeCollector(this@DataStoreViewModel))
        }

//  Monthly
    fun saveTimeLimitMonthly(timeLimit: String): Job =
        viewModelScope.launch(Dispatchers.IO) {
            // Same pattern as saveTimeLimitFree, for the monthly limit.
            dataStoreHelper.saveTimeLimitMonthly(timeLimit)
        }

    private fun readTimeLimitMonthly(): Job =
        viewModelScope.launch {
            dataStoreHelper.readTimeLimitMonthly()
                .collect(ReadTimeLimitMonthlyCollector(this@DataStoreViewModel))
        }

// Themes

    fun setThemeUImode(themeUImode: Int): Job =
        viewModelScope.launch(Dispatchers.IO) {
            // Named set rather than save, but it writes to storage like the save methods;
            // themeUImode changes only after ReadThemeUiModeCollector receives the new value.
            dataStoreHelper.setThemeUImode(themeUImode)
        }

    private fun readThemeUImode(): Job =
        viewModelScope.launch {
            // The only collector given a CoroutineScope as well as the view model; `this` here is
            // the scope of the launched coroutine.
            dataStoreHelper.readThemeUImode()
                .collect(ReadThemeUiModeCollector(this, this@DataStoreViewModel))
        }

    // Purchase Observation
    fun saveDateOfPlanPurchased(date: String): Job =
        viewModelScope.launch(Dispatchers.IO) {
            // The date is passed on as a String unchanged; readPlanPurchasedDate shows it after
            // its collector runs.
            dataStoreHelper.saveDateOfPlanPurchased(date)
        }

    private fun readDateOfPlanPurchased(): Job =
        viewModelScope.launch {
            dataStoreHelper.readDateOfPlanPurchased()
                .collect(DateOfPlanPurchasedCollector(this@DataStoreViewModel))
        }

    // First app open date
    fun readFirstAppOpenDate(): Job =
        viewModelScope.launch {
            // Public, unlike the other readers; each extra call starts another collector on the
            // same flow, and all of them keep writing the same field.
            dataStoreHelper.readFirstAppOpenDate()
                .collect(FirstAppOpenDateCollector(this@DataStoreViewModel))
        }

    fun saveFirstAppOpenDate(date: String): Job =
        viewModelScope.launch(Dispatchers.IO) {
            dataStoreHelper.saveFirstAppOpenDate(date)
        }


    //For checking user id pro
    fun saveIsProUser(isProPurchased: Boolean): Job = viewModelScope.launch(Dispatchers.IO) {
        // isProPurchased updates only once IsProUserCollector sees the stored value.
        dataStoreHelper.saveIsProUser(isProPurchased)
    }

    private fun readIsProUser(): Job = viewModelScope.launch {
        dataStoreHelper.readIsProUser().collect(IsProUserCollector(this@DataStoreViewModel))
    }

    //For checking user id pro deleted
    fun saveIsProDeletedUser(isProPurchased: Boolean): Job = viewModelScope.launch(Dispatchers.IO) {
        // The parameter is named isProPurchased but feeds the separate deleted flag shown by
        // isProPurchasedDeleted.
        dataStoreHelper.saveIsProDeletedUser(isProPurchased)
    }

    private fun readIsProDeletedUser(): Job = viewModelScope.launch {
        dataStoreHelper.readIsProDeletedUser().collect(IsProDeletedUserCollector(this@DataStoreViewModel))
    }

    fun saveS1R1status(isActive: Boolean): Job = viewModelScope.launch(Dispatchers.IO) {
        // Writes the flag that S1R1StatusCollector copies back into isS1R1active.
        dataStoreHelper.saveS1R1status(isActive)
    }

    private fun readS1R1status(): Job = viewModelScope.launch {
        dataStoreHelper.readS1R1status().collect(S1R1StatusCollector(this@DataStoreViewModel))
    }

    fun saveS1R2status(isActive: Boolean): Job = viewModelScope.launch(Dispatchers.IO) {
        // Same pattern for S1R2, read back by ReadS1R2StatusCollector.
        dataStoreHelper.saveS1R2status(isActive)
    }

    private fun readS1R2status(): Job = viewModelScope.launch {
        dataStoreHelper.readS1R2status().collect(ReadS1R2StatusCollector(this@DataStoreViewModel))
    }

    fun saveS1R3status(isActive: Boolean): Job = viewModelScope.launch(Dispatchers.IO) {
        // Same pattern for S1R3, read back by ReadS1R3StatusCollector.
        dataStoreHelper.saveS1R3status(isActive)
    }

    private fun readS1R3status(): Job = viewModelScope.launch {
        dataStoreHelper.readS1R3status().collect(ReadS1R3StatusCollector(this@DataStoreViewModel))
    }

    fun saveS1R4status(isActive: Boolean): Job = viewModelScope.launch(Dispatchers.IO) {
        // Same pattern for S1R4; its reader, readS1R4status, appears further down.
        dataStoreHelper.saveS1R4status(isActive)
    }

    // Reads and saves the rating, app-open, export and edit counters, clears all
    // stored data, and checks the review version in Firestore.

    private val _counterResetN1R1 = MutableLiveData<Int>()
    /**
     * The counters and popup flags from here on are in-memory LiveData with no initial value, so
     * each reads null until checkVersion's success listener sets it; nothing here stores them, so
     * a new ViewModel starts them empty.
     */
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

    /**
     * Written only by the success listener in checkVersion, which sets it to false.
     */
    private val _showPopupAfterLocalS1R1_N1R3 = MutableLiveData<Boolean>()
    val showPopupAfterLocalS1R1_N1R3: LiveData<Boolean> = _showPopupAfterLocalS1R1_N1R3

    private val _showPopupAfterLocalS1R2_N2R3 = MutableLiveData<Boolean>()
    val showPopupAfterLocalS1R2_N2R3: LiveData<Boolean> = _showPopupAfterLocalS1R2_N2R3

    /**
     * Each collector keeps running for the ViewModel's lifetime and pushes every stored change
     * into its state; a missing value becomes false.
     */
    private fun readS1R4status() = viewModelScope.launch {
        dataStoreHelper.readS1R4status().collect(ReadS1R4StatusCollector(this@DataStoreViewModel))
    }

    fun saveRatingReviewStatus(isDone: Boolean) = viewModelScope.launch(Dispatchers.IO) {
        // isRatingDone follows once ReadRatingReviewStatusCollector sees the stored value.
        dataStoreHelper.saveRatingReviewStatus(isDone)
    }

    private fun readRatingReviewStatus() = viewModelScope.launch {
        dataStoreHelper.readRatingReviewStatus().collect(ReadRatingReviewStatusCollector(this@DataStoreViewModel))
    }

    fun saveAppOpenCount(appOpenCount: Int) = viewModelScope.launch(Dispatchers.IO) {
        // Takes the absolute count; two quick calls both based on appOpenCount.value store the
        // same number, since the state changes only when the collector runs.
        dataStoreHelper.saveAppOpenCount(appOpenCount)
    }
    private fun readAppOpenCount() = viewModelScope.launch {
        dataStoreHelper.readAppOpenCount().collect(AppOpenCountCollector(this@DataStoreViewModel))
    }

    fun saveExportCount(exportCount: Int) = viewModelScope.launch(Dispatchers.IO) {
        // Stores the absolute export count; exportCount follows once ExportCountCollector runs.
        dataStoreHelper.saveExportCount(exportCount)
    }
    private fun readExportCount() = viewModelScope.launch {
        dataStoreHelper.readExportCount().collect(ExportCountCollector(this@DataStoreViewModel))
    }

    fun saveEditSuccessCount(editSuccessCount: Int) = viewModelScope.launch(Dispatchers.IO) {
        // Stores the absolute edit count; editSuccessCount follows once EditSuccessCountCollector
        // runs.
        dataStoreHelper.saveEditSuccessCount(editSuccessCount)
    }
    private fun readEditSuccessCount() = viewModelScope.launch {
        dataStoreHelper.readEditSuccessCount().collect(EditSuccessCountCollector(this@DataStoreViewModel))
    }

    /**
     * Null until checkVersion succeeds; the guard there uses != true, so null and false are
     * treated alike.
     */
    private val _versionUpdateStatus = MutableLiveData<Boolean>()
    val versionUpdateStatus: LiveData<Boolean> = _versionUpdateStatus

    /**
     * Set only to false, inside the checkVersion success listener; nothing in this class sets it
     * to true.
     */
    private val _isInitialDataLoaded = MutableLiveData<Boolean>()
    val isInitialDataLoaded: LiveData<Boolean> = _isInitialDataLoaded

    /**
     * Clearing makes each collected flow emit again, so each state falls back to its default.
     */
    fun clearAllData() = viewModelScope.launch {
        // Launched on viewModelScope's own dispatcher rather than Dispatchers.IO, unlike the save
        // methods.
        dataStoreHelper.clearAllData()
    }

    /**
     * Fetches a version, writes its incremented value to Firestore, and resets the in-memory popup
     * state the first time the write succeeds.
     */
    fun checkVersion() {
        viewModelScope.launch {
            // Suspends until the repository returns, without blocking the main thread.
            val response = reviewRepository.checkVersion()

            // A failed response or a null body ends the method with no state changed.
            if (response.isSuccessful) {
                val version = response.body()
                if (version != null) {
                    // The try covers only building and starting the Firestore update; the update's
                    // own result arrives later through the Task, and with no failure listener a
                    // failed write leaves every field unchanged.
                    try {
                        // update changes only the reviewVersion field of the existing
                        // appSettings/android_Tags document; Firestore fails such an update if the
                        // document does not exist.
                        Firebase.firestore.collection("appSettings").document("android_Tags")
                            .update("reviewVersion", version.incrementedVersion)
                            .addOnSuccessListener {
                                // Success listeners added without an executor run on the main
                                // thread, where LiveData.value may be set. The guard lets the
                                // reset run once per instance: after the first success the status
                                // is true, and nothing here clears it, so later successes skip the
                                // block.
                                if (_versionUpdateStatus.value != true) {
                                    _versionUpdateStatus.value = true
                                    // Marked false alongside the resets that follow.
                                    _isInitialDataLoaded.value = false
                                    // Every counter returns to 0 and every popup flag to false in
                                    // one pass, so observers see a consistent reset.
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
