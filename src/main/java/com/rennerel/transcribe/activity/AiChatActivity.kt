/*
 * Hosts an AI chat about one transcription, reading the transcript text, user id and file entry id
 * from the launching intent. The conversation lives in databaseFileEntryViewModel.chatData: each
 * new entry is stored under fileId, the list is reloaded, and the whole list is uploaded through
 * firebaseFirestoreViewModel. A send goes through a connectivity and message-quota gate, stores
 * the user entry, and builds a prompt from the transcript plus earlier bot replies for
 * chatViewModel. Replies arrive on chatViewModel.chatResponse, handled by AiChatResourceCollector,
 * and come back as a stored bot entry. Most reads use chatData.value!!, so a list must already be
 * loaded, and getIntentData must run before the adapter is built.
 */
package com.rennerel.transcribe.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.speech.RecognizerIntent
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.PopupWindow
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.rennerel.transcribe.R
import com.rennerel.transcribe.adapter.ChatAdapter
import com.rennerel.transcribe.adapter.SuggestionAdapter
import com.rennerel.transcribe.data.modelclass.ChatDataModel
import com.rennerel.transcribe.data.modelclass.ChatResponseModel
import com.rennerel.transcribe.data.modelclass.Suggestion
import com.rennerel.transcribe.databinding.ActivityAiChatBinding
import com.rennerel.transcribe.databinding.CustomMenuChatExportBinding
import com.rennerel.transcribe.databinding.PopupDialogLimitUpgradeBinding
import com.rennerel.transcribe.databinding.PopupDialogMaxLimitReachedBinding
import com.rennerel.transcribe.databinding.PopupSuggestionsBinding
import com.rennerel.transcribe.utils.Resource
import com.rennerel.transcribe.utils.analytics.AnalyticsUtil
import com.rennerel.transcribe.utils.nointernet.NoInternetUtil
import com.rennerel.transcribe.viewmodel.ChatViewModel
import com.rennerel.transcribe.viewmodel.DataStoreViewModel
import com.rennerel.transcribe.viewmodel.DatabaseFileEntryViewModel
import com.rennerel.transcribe.viewmodel.FirebaseFirestoreViewModel
import com.rennerel.transcribe.viewmodel.SharedViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * Chat screen that switches between an intro layout with a suggestion grid and a message list,
 * depending on how many entries the stored chat has. It gates each question by a per-user message
 * count, pro status and a daily unlock time, and offers TXT, PDF and JPG exports through
 * ExportPreviewActivity.
 */
@AndroidEntryPoint
class AiChatActivity : Hilt_AiChatActivity(), View.OnClickListener {
    private lateinit var binding: ActivityAiChatBinding
    private val chatViewModel: ChatViewModel by viewModels()
    private val firebaseFirestoreViewModel: FirebaseFirestoreViewModel by viewModels()
    private val databaseFileEntryViewModel: DatabaseFileEntryViewModel by viewModels()
    private val dataStoreViewModel: DataStoreViewModel by viewModels()
    private val viewModel: SharedViewModel by viewModels()

    /**
     * Request code for the speech recognizer; onActivityResult only accepts results carrying this
     * value.
     */
    private val REQUEST_CODE_SPEECH_INPUT = 100
    private var suggestions: List<String>? = null
    lateinit var chatAdapter: ChatAdapter
    /**
     * Base text for every prompt; it is empty when the intent has no transcript.
     */
    private lateinit var transcribedParagraph: String
    private lateinit var suggestionAdapter: SuggestionAdapter
    /**
     * Key under which chat entries are stored and uploaded; without an intent id a fresh random
     * UUID is used, so the chat starts with no stored history.
     */
    private lateinit var fileId: String
    private lateinit var userId: String
    lateinit var llBack: View
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAiChatBinding.inflate(layoutInflater)
        window.statusBarColor = getColor(R.color.layout_bg)
        window.navigationBarColor = getColor(R.color.layout_bg)

        AnalyticsUtil().analytics(this, getString(R.string.output_aichat_view))
        setContentView(binding.root)

        // getIntentData must run before setupRecyclerView because ChatAdapter is built from the
        // lateinit fileId and userId, which would throw if read unset.
        getIntentData()
        initTitle()
        setupRecyclerView()
        setupSuggestionGrid()
        setupKeyboardListener()
        loadData()
        onClickListeners()
        setupObservers()
        setupSpeechToTextListener()
        adjustSuggestionGridHeight()
    }
    /**
     * Builds the label shown above the welcome screen from the first entry's date, in the pattern
     * hour:minute on a 12-hour clock, weekday abbreviation, then day, month abbreviation and year.
     * Returns null for an empty list or a first entry without a date.
     */
    private fun getFirstChatMessageTime(): String? {
        val sdf = SimpleDateFormat("hh:mm, E · dd MMM yyyy", Locale.getDefault())
        return databaseFileEntryViewModel.chatData.value!!.let { chatModels ->
            if (chatModels.isNotEmpty()) {
                chatModels.firstOrNull()?.date?.let { date ->
                    sdf.format(date)
                }
            } else {
                null
            }
        }
    }
    private fun initTitle() {
        suggestions = listOf(
            getString(R.string.what_are_the_key_points_from_this_meeting),
            getString(R.string.list_down_any_action_items_mentioned),
            getString(R.string.identify_recurring_topics_in_the_transcription),
            getString(R.string.summarize_the_above_transcription_in_upto_100_words)
        )

        // The PRO badge is visible only when a purchase exists and the deleted flag is false; both
        // other branches hide it.
        if (dataStoreViewModel.isProPurchased.value && dataStoreViewModel.isProPurchasedDeleted.value) {
            binding.tvPro.visibility= View.GONE
        } else if (dataStoreViewModel.isProPurchased.value && !dataStoreViewModel.isProPurchasedDeleted.value) {
            binding.tvPro.visibility= View.VISIBLE
        } else {
            binding.tvPro.visibility = View.GONE
        }
    }

    /**
     * Reads the launch extras. It also asks Firestore for the user's next unlock time so that
     * messageSendChecks and resendMessage can read nextUnlockTimeIn later. A missing userId
     * becomes an empty string and is still used for that request.
     */
    private fun getIntentData() {
        llBack = binding.llBack
        transcribedParagraph = intent.getStringExtra("transcribed_paragraph") ?: ""
        userId = intent.getStringExtra("userId") ?: ""
        fileId = intent.getStringExtra("fileEntryId") ?: UUID.randomUUID().toString()
        firebaseFirestoreViewModel.getNextUnlockTimeIn(userId)
    }

    private fun setupSuggestionGrid() {
        suggestionAdapter = SuggestionAdapter(this)
        binding.gridSuggestions.adapter = suggestionAdapter

        // A grid tap puts the suggestion into the input and runs the send checks at once, so the
        // suggestion is sent without pressing send. This differs from the info popup, which only
        // fills the field.
        binding.gridSuggestions.setOnItemClickListener { _, _, position, _ ->
            val suggestion = suggestionAdapter.getItem(position) as Suggestion
            binding.etMessage.setText(suggestion.text)
            messageSendChecks()
        }
    }

    private fun adjustSuggestionGridHeight() {
        // Runs on every layout pass of the root. It treats the keyboard as open when the part of
        // the root below the visible frame is more than 15% of the root height. Example: root 2000
        // px with visible bottom 1200 gives 800 > 300, so the intro parts are hidden. With a
        // visible bottom of 1900 the gap is 100, so the layout is restored.
        binding.rootLayout.viewTreeObserver.addOnGlobalLayoutListener {
            val rect = Rect()
            binding.rootLayout.getWindowVisibleDisplayFrame(rect)
            val screenHeight = binding.rootLayout.rootView.height
            val keypadHeight = screenHeight - rect.bottom

            if (keypadHeight > screenHeight * 0.15) {
                // Keyboard is shown, hide suggestions
                binding.chatSuggestionSpace.visibility = View.GONE
                binding.chatMain.visibility = View.GONE
            } else {
                // Keyboard is hidden, show suggestions
                adjustLayoutBasedOnChatCount()
            }
            binding.gridSuggestions.requestLayout()
        }
    }

    //handles drawable click in microphone and cancel
    private fun setupSpeechToTextListener() {
        // The analytics event fires for every touch event on the field, not only for taps. On
        // finger-up, a touch whose raw x is at least the field's right edge minus the end icon's
        // width counts as a hit on that icon. The icon's meaning depends on the text: non-empty
        // means the cancel icon, empty means the mic.
        binding.etMessage.setOnTouchListener { _, event ->
            AnalyticsUtil().analytics(this, getString(R.string.aichat_ques_type))
            if (event.action == MotionEvent.ACTION_UP) {
                val drawableEnd = binding.etMessage.compoundDrawables[2]
                if (drawableEnd != null) {
                    if (binding.etMessage.text?.isNotEmpty() == true && event.rawX >= (binding.etMessage.right - drawableEnd.bounds.width())) {
                        // This is the cross icon
                        binding.etMessage.text?.clear()
                        showMicIcon()
                        return@setOnTouchListener true
                    } else if (event.rawX >= (binding.etMessage.right - drawableEnd.bounds.width())) {
                        // This is the mic icon
                        chatAdapter.stopTextToSpeech()
                        // Stops any spoken reply first, so the recognizer does not hear the app's
                        // own speech output.
                        startSpeechToText()
                        return@setOnTouchListener true
                    }
                }
            }
            return@setOnTouchListener false
        }
        binding.etMessage.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // From 100 characters on, the character counter is shown and 8 dp of bottom
                // padding make room for it. Example: typing the 100th character turns the counter
                // on, and deleting back to 99 removes it and sets the padding to 0.
                if ((s?.length ?: 0) >= 100) {
                    binding.etMessageLayout.isCounterEnabled = true
                    binding.etMessageLayout.setPadding(
                        binding.etMessageLayout.paddingLeft,
                        binding.etMessageLayout.paddingTop,
                        binding.etMessageLayout.paddingRight,
                        dpToPx(8)
                    )
                } else {
                    binding.etMessageLayout.isCounterEnabled = false
                    binding.etMessageLayout.setPadding(
                        binding.etMessageLayout.paddingLeft,
                        binding.etMessageLayout.paddingTop,
                        binding.etMessageLayout.paddingRight,
                        0
                    )
                }
                // Empty input swaps in the mic and hides send. The info button appears only when
                // the chat has more than the single welcome entry. Any text swaps in the cancel
                // icon, shows send and hides info.
                if (s.isNullOrEmpty()) {
                    showMicIcon()
                    binding.btnSend.visibility = View.GONE
                    binding.btnInfo.visibility = if (databaseFileEntryViewModel.chatData.value!!.size > 1) View.VISIBLE else View.GONE
                } else {
                    showCancelIcon()
                    binding.btnSend.visibility = View.VISIBLE
                    binding.btnInfo.visibility = View.GONE
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }
    /**
     * Truncates rather than rounds; for example 8 dp at density 2.75 gives 22 px.
     */
    private fun dpToPx(dp: Int): Int {
        return (dp * resources.displayMetrics.density).toInt()
    }

    private fun showMicIcon() {
        // mutate() gives this icon its own drawable state, so tinting it does not change other
        // users of the same resource.
        val drawable = ContextCompat.getDrawable(this, R.drawable.mic)?.mutate()
        drawable?.setTint(ContextCompat.getColor(this, R.color.ai_chat_et_drawable))
        binding.etMessage.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
    }

    private fun showCancelIcon() {
        val drawable: Drawable? = ContextCompat.getDrawable(this, R.drawable.cancel)?.mutate()
        val drawableSize = (20 * resources.displayMetrics.density).toInt()
        drawable?.let {
            it.setBounds(0, 0, drawableSize, drawableSize)
            binding.etMessage.setCompoundDrawables(null, null, it, null)
        }
        drawable?.setTint(ContextCompat.getColor(this, R.color.ai_chat_et_drawable))
        // This end drawable is the one whose width the touch listener measures to detect a tap on
        // the cancel icon.
        binding.etMessage.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
    }

    private fun startSpeechToText() {
        val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
            putExtra(
                RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
            )
            // Free-form recognition in the device's default locale; the result is handled in
            // onActivityResult.
            putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault())
            putExtra(RecognizerIntent.EXTRA_PROMPT, "Speak now")
        }
        // Starting the recognizer can fail, for example when no app handles the intent. The
        // exception is only logged, so the tap then has no visible effect.
        try {
            startActivityForResult(intent, REQUEST_CODE_SPEECH_INPUT)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_SPEECH_INPUT && resultCode == RESULT_OK && data != null) {
            val result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
            // The first entry of EXTRA_RESULTS is used. Setting it as text fires the TextWatcher,
            // which shows the cancel icon and send button; the message is not sent until the user
            // sends it.
            if (!result.isNullOrEmpty()) {
                binding.etMessage.setText(result[0])
            }
        }
    }

    private fun setupRecyclerView() {
        // The adapter receives the same view models and ids as the activity, so it can store and
        // upload on its own.
        chatAdapter = ChatAdapter(this, firebaseFirestoreViewModel,databaseFileEntryViewModel,fileId, userId)
        binding.recyclerviewAiChat.apply {
            layoutManager = LinearLayoutManager(this@AiChatActivity)
            adapter = chatAdapter
        }
    }

    private fun setupKeyboardListener() {
        // When the list's bottom moves up, for example because the keyboard resized the window,
        // the last message is scrolled into view. The 100 ms delay lets the resize finish first.
        binding.recyclerviewAiChat.addOnLayoutChangeListener { _, _, _, _, bottom, _, _, _, oldBottom ->
            if (bottom < oldBottom) {
                binding.recyclerviewAiChat.postDelayed({ scrollToBottom() }, 100)
            }
        }
    }

    private fun setupObservers() {
        // Each emission of the stored chat drives the screen. An empty list seeds the welcome
        // entry; addInitialChatEntry reloads, so the observer fires again with one entry. The
        // layout, time label and export state are then recomputed from the current list.
        databaseFileEntryViewModel.chatData.observe(this) { chatDataList ->
            chatDataList?.let {
                if (chatDataList.isNotEmpty()) {
                    scrollToBottom()
                } else if (databaseFileEntryViewModel.chatData.value!!.isEmpty()) {
                    addInitialChatEntry()
                }
                adjustLayoutBasedOnChatCount()
                // The first-message time is shown only while the chat holds at most the welcome
                // entry; later emissions leave the existing label as it is.
                val chatMessageTime = if (databaseFileEntryViewModel.chatData.value!!.size <= 1) {
                    getFirstChatMessageTime()
                } else { null }
                if (!chatMessageTime.isNullOrEmpty()) {
                    binding.messageTime.text = chatMessageTime
                }
                toggleExportButton()
            }
        }
        // Loading shows the spinner row and locks input; a reply is stored and shown in the list.
        lifecycleScope.launch {
            // Null states are skipped. The collection runs in lifecycleScope, so it lasts until
            // the activity is destroyed, including while the activity is stopped.
            chatViewModel.chatResponse.filterNotNull().collect(AiChatResourceCollector(this@AiChatActivity))
        }
    }

    /**
     * The welcome entry alone counts as no conversation. Example: one entry shows the intro and
     * suggestion grid; two or more show the message list and the info button.
     */
    private fun adjustLayoutBasedOnChatCount() {
        val list = databaseFileEntryViewModel.chatData.value!!
        if (list.size > 1) {
            binding.recyclerviewAiChat.visibility = View.VISIBLE
            binding.chatMain.visibility = View.GONE
            binding.chatSuggestionSpace.visibility = View.GONE
            binding.gridSuggestions.visibility = View.GONE
            binding.btnInfo.visibility = View.VISIBLE
        } else {
            binding.recyclerviewAiChat.visibility = View.GONE
            binding.chatMain.visibility = View.VISIBLE
            binding.chatSuggestionSpace.visibility = View.VISIBLE
            binding.gridSuggestions.visibility = View.VISIBLE
            binding.btnInfo.visibility = View.GONE
        }
    }
    //lock the Ui interactions when response is loading
    internal fun toggleUIInteractions(enable: Boolean) {
        binding.llExport.isEnabled = enable
        binding.btnSend.isEnabled = enable
        binding.etMessage.isEnabled = enable
        chatAdapter.setThreeDotsEnabled(enable)
    }

    internal fun scrollToBottom() {
        // The guard avoids scrolling to position -1 when the adapter is empty.
        if (chatAdapter.itemCount > 0) {
            binding.recyclerviewAiChat.smoothScrollToPosition(chatAdapter.itemCount - 1)
        }
    }

    /**
     * The results arrive through chatData and its observer, not as a return value.
     */
    fun loadData() {
        databaseFileEntryViewModel.loadChatData(fileId)
    }

    private fun showSuggestionsPopup(anchorView: View) {
        val popupBinding = PopupSuggestionsBinding.inflate(LayoutInflater.from(this))
        // The popup is focusable, so an outside tap closes it, and INPUT_METHOD_NOT_NEEDED keeps
        // it from raising the keyboard. Its dismiss listener clears the dim that onClick applied
        // before showing it.
        val popupWindow = PopupWindow(
            popupBinding.root,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        )
        popupWindow.isFocusable = true
        popupWindow.inputMethodMode = PopupWindow.INPUT_METHOD_NOT_NEEDED
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(this, android.R.color.transparent))
        popupWindow.setOnDismissListener {
            chatViewModel.clearDim(binding.rootLayout)
        }

        // Set click listeners for text views
        popupBinding.tvSuggestion1.setOnClickListener {
            AnalyticsUtil().analytics(this, getString(R.string.output_aichat_suggestion_tap))
            binding.etMessage.setText(popupBinding.tvSuggestion1.text)
            popupWindow.dismiss()
        }
        popupBinding.tvSuggestion2.setOnClickListener {
            AnalyticsUtil().analytics(this, getString(R.string.output_aichat_suggestion_tap))
            binding.etMessage.setText(popupBinding.tvSuggestion2.text)
            popupWindow.dismiss()
        }
        popupBinding.tvSuggestion3.setOnClickListener {
            AnalyticsUtil().analytics(this, getString(R.string.output_aichat_suggestion_tap))
            binding.etMessage.setText(popupBinding.tvSuggestion3.text)
            popupWindow.dismiss()
        }
        popupBinding.tvSuggestion4.setOnClickListener {
            AnalyticsUtil().analytics(this, getString(R.string.output_aichat_suggestion_tap))
            binding.etMessage.setText(popupBinding.tvSuggestion4.text)
            popupWindow.dismiss()
        }

        // Calculate the position for the popup
        popupBinding.root.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        // Measuring with UNSPECIFIED gives the popup's natural height before it is shown. Example:
        // an anchor top at y 1800 and a 400 px popup place it at y 1385.
        val popupHeight = popupBinding.root.measuredHeight
        val anchorLocation = IntArray(2)
        anchorView.getLocationOnScreen(anchorLocation)
        val popupX = anchorLocation[0]
        val popupY = anchorLocation[1] - popupHeight - 15 // Adjusted to ensure it's displayed above the anchor view

        // Display the popup window at the calculated position
        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, popupX, popupY)
    }
    private fun addInitialChatEntry() {
        // The welcome entry has an empty questionWas because it answers no question. Its fixed
        // text comes from a string resource.
        val initialChatDataModel = ChatDataModel(
            id = UUID.randomUUID().toString(),
            sender = ChatDataModel.Sender.BOT,
            value = getString(R.string.hello_there_welcome_to_ai_chatbot_v1_0_0_how_can_i_help_you_today_please_note_you_can_get_only_response_regarding_your_transcribed_data),
            responseType = ChatDataModel.ResponseType.NORMAL,
            questionWas = "",
            date = Date()
        )
        databaseFileEntryViewModel.updateChatModelDataInFileEntry(fileId, initialChatDataModel)
        scrollToBottom()
        // Reloads so the observer and the upload see the welcome entry and the size checks that
        // follow read one item.
        loadData()
        // The full list is uploaded, not just the new entry, so the remote copy mirrors local
        // storage.
        firebaseFirestoreViewModel.updateAiChatData(
            userId,
            fileId,
            databaseFileEntryViewModel.chatData.value!!
        )
    }

    private fun onClickListeners() {
        // Stops text-to-speech before leaving so a reply is not read aloud after the screen
        // closes.
        llBack.setOnClickListener {
            AnalyticsUtil().analytics(this, getString(R.string.output_aichat_back))
            chatAdapter.stopTextToSpeech()
            backPressFun()
        }
        binding.llExport.setOnClickListener(this)
        binding.btnSend.setOnClickListener(this)
        binding.btnInfo.setOnClickListener(this)
        binding.cvTryAgain.setOnClickListener(this)
    }
    internal fun toggleExportButton(){
        // Export needs a real exchange: it is enabled and tinted with the theme color only when
        // there is more than the welcome entry, and greyed out otherwise.
        if (databaseFileEntryViewModel.chatData.value!!.size > 1){
            binding.llExport.isEnabled = true
            binding.btnExport.setColorFilter(ContextCompat.getColor(this, R.color.theme_color))
        }else{
            binding.llExport.isEnabled = false
            binding.btnExport.setColorFilter(ContextCompat.getColor(this, R.color.settingsTabArrowIconColor))
        }

    }

    override fun onClick(p0: View?) {
        p0?.let {
            // Send and info route into the chat flow. Try again only hides the offline overlay
            // once a connection exists, and sends nothing.
            when (it.id) {
                R.id.llExport -> {
                    AnalyticsUtil().analytics(this, getString(R.string.aichat_ans_export))
                    chatAdapter.stopTextToSpeech()
                    openPopupMenu(binding.tvExport)
                }
                R.id.cvTryAgain -> {
                    if (NoInternetUtil.isConnectedToInternet(this)) {
                        binding.layoutNoInternet.visibility = View.GONE
                    } else {
                        Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show()
                        // While still offline, the overlay stays up and only a toast is shown.
                        return
                    }
                }
                R.id.btnSend -> {
                    messageSendChecks()
                }
                R.id.btnInfo -> {
                    // The dim is applied before the popup opens; the popup's dismiss listener
                    // removes it.
                    chatViewModel.applyDim(binding.rootLayout)
                    AnalyticsUtil().analytics(this, getString(R.string.output_aichat_suggestions))
                    showSuggestionsPopup(binding.btnInfo)
                }
            }
        }
    }

    /**
     * Quota gate for a new question. Active pro users (purchased and not deleted) may send while
     * the count is below premiumInput; everyone else uses freeInput. The count is saved before
     * sending. Example: with premiumInput 20 and count 19, the count becomes 20 and the message is
     * sent; at count 20 the unlock time decides.
     */
    private fun messageSendChecks() {
        chatAdapter.stopTextToSpeech()

        if (NoInternetUtil.isConnectedToInternet(this)) {
            val currentTime = System.currentTimeMillis()
            // The value is 0 unless the Firestore lookup finished as Success.
            val nextUnlockTime = (firebaseFirestoreViewModel.nextUnlockTimeIn.value as? Resource.Success<Long>)?.result ?: 0L
            val isFirstTimeReached = dataStoreViewModel.firstTimeLimitReached.value

            if (dataStoreViewModel.isProPurchased.value && !dataStoreViewModel.isProPurchasedDeleted.value ) {
                if (dataStoreViewModel.sendMessageCount.value < dataStoreViewModel.premiumInput.value) {
                    dataStoreViewModel.saveSendMessageCount(dataStoreViewModel.sendMessageCount.value + 1)
                    sendMessage()
                } else {
                    // A zero unlock time keeps the limit in place here. Once a set unlock time has
                    // passed, the unlock time is re-fetched, the count and first-time flag are
                    // reset, and the message is sent. The count stays at 0 after this send.
                    if (currentTime >= nextUnlockTime && nextUnlockTime != 0L) {
                        // Time limit reached, reset for next day
                        firebaseFirestoreViewModel.getNextUnlockTimeIn(userId)
                        dataStoreViewModel.saveSendMessageCount(0)
                        dataStoreViewModel.saveFirstTimeLimitReached(false)
                        // Call send message function
                        sendMessage()
                    } else {
                        // Show error message
                        showLimitReachedDialog(isFirstTimeReached)
                    }
                }
            } else {
                // Free users have no daily reset here; once the count reaches freeInput every send
                // shows the upgrade dialog.
                if (dataStoreViewModel.sendMessageCount.value < dataStoreViewModel.freeInput.value) {
                    dataStoreViewModel.saveSendMessageCount(dataStoreViewModel.sendMessageCount.value + 1)
                    sendMessage()
                } else {
                    // Show upgrade alert
                    showUpgradeDialog()
                }
            }
        } else {
            // Offline sends show the overlay without touching the count.
            showNoInternetLayout()
            return
        }
    }
    fun hideSoftKeyboard() {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
    }
    private fun showUpgradeDialog() {
        hideSoftKeyboard()
        // Shown centered, 80% of the screen wide; for example 864 px on a 1080 px screen. The dim
        // is cleared by the dismiss listener.
        val popupBinding = PopupDialogLimitUpgradeBinding.inflate(LayoutInflater.from(this))
        val popupWindow = PopupWindow(
            popupBinding.root,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        )

        chatViewModel.applyDim(binding.rootLayout)
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(this, android.R.color.transparent))

        // Set the width of the popup window to a fixed percentage of the screen width
        val screenWidth = resources.displayMetrics.widthPixels
        popupWindow.width = (screenWidth * 0.8).toInt() // 80% of the screen width

        popupWindow.setOnDismissListener {
            chatViewModel.clearDim(binding.rootLayout)
        }

        popupBinding.btnNo.setOnClickListener {
            popupWindow.dismiss()
        }

        // Upgrading does not dismiss the popup; it finishes the activity with a premium result
        // through showUpgradeOption.
        popupBinding.btnUpgrade.setOnClickListener {
            showUpgradeOption(R.string.meeting_transcribe)
        }

        popupWindow.showAtLocation(binding.root, Gravity.CENTER, 0, 0)
    }

    private fun showLimitReachedDialog(isFirstTimeReached: Boolean) {
        hideSoftKeyboard()
        val popupBinding = PopupDialogMaxLimitReachedBinding.inflate(LayoutInflater.from(this))
        val popupWindow = PopupWindow(
            popupBinding.root,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        )
        chatViewModel.applyDim(binding.rootLayout)
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(this, android.R.color.transparent))

        val screenWidth = resources.displayMetrics.widthPixels
        popupWindow.width = (screenWidth * 0.8).toInt() // 80% of the screen width
        popupWindow.setOnDismissListener {
            chatViewModel.clearDim(binding.rootLayout)
        }

        popupBinding.btnOkay.setOnClickListener {
            // Only the first limit hit of a period starts the wait: the unlock time is set to now
            // plus 86,400,000 ms, written to Firestore and read back, and the flag is set. Later
            // dialogs do not push the unlock time further out. The Int product fits before it is
            // added to the Long.
            if (!isFirstTimeReached) {
                val nextUnlockTime = System.currentTimeMillis() + 1 * 24 * 60 * 60 * 1000 // 1 day
                firebaseFirestoreViewModel.updateNextLimitUnlockIn(userId, nextUnlockTime)
                firebaseFirestoreViewModel.getNextUnlockTimeIn(userId)
                dataStoreViewModel.saveFirstTimeLimitReached(true)
            }
            popupWindow.dismiss()
        }

        popupWindow.showAtLocation(binding.root, Gravity.CENTER, 0, 0)
    }

    private fun sendMessage() {
        AnalyticsUtil().analytics(this, getString(R.string.aichat_ques_send))
        val message = binding.etMessage.text.toString()
        if (message.isNotEmpty()) {
            // The user entry records the latest bot text as its context, except when only the
            // welcome entry exists; then it gets an empty string so the welcome text is not
            // treated as a prior answer.
            val responseText = if (databaseFileEntryViewModel.chatData.value!!.size == 1) "" else
                databaseFileEntryViewModel.chatData.value!!.findLast { it.sender == ChatDataModel.Sender.BOT.rawValue }?.value ?: ""
            val chatDataModel  = ChatDataModel(
                id = UUID.randomUUID().toString(),
                sender = ChatDataModel.Sender.USER,
                value = message,
                responseType = ChatDataModel.ResponseType.NORMAL,
                questionWas = responseText,
                date = Date()
            )
            databaseFileEntryViewModel.updateChatModelDataInFileEntry(fileId, chatDataModel)
            loadData()
            firebaseFirestoreViewModel.updateAiChatData(userId, fileId, databaseFileEntryViewModel.chatData.value!!)
            adjustLayoutBasedOnChatCount()
            scrollToBottom()
            // Clearing the input fires the TextWatcher, which swaps back to the mic and hides
            // send. The message was already copied at the start of the method.
            binding.etMessage.text?.clear()
            // The prompt is the transcript, a newline, then one line per entry after the first.
            // Bot entries add their text and user entries add empty lines. Example: [welcome, user
            // "A", bot "B"] with an empty transcript gives "\nB".
            val transcriptionWithContext = buildString {
                append(transcribedParagraph)
                if (transcribedParagraph.isNotEmpty()) append("\n")
                append(
                    databaseFileEntryViewModel.chatData.value!!.drop(1) // Skip the first message
                        .joinToString("\n") { chatDataModel ->
                            when (chatDataModel.sender) {
                                ChatDataModel.Sender.BOT.rawValue -> chatDataModel.value
                                else -> ""
                            }
                        }
                )
            }
            // The question goes as a separate argument; the context gets a fixed instruction
            // appended that limits answers to that text.
            val jsonObject = chatViewModel.createChatJsonObject(
                "normal",
                "$transcriptionWithContext Don't send answers beyond the above paragraph!",
                message, dataStoreViewModel
            )
            chatViewModel.sendChatRequest(jsonObject, this)
        }
    }

    internal fun handleBotResponse(chatResponseModel: ChatResponseModel) {
        // Only the first choice is used, so the response must carry at least one choice.
        val botMessage = chatResponseModel.choices[0].message.content
        // The bot entry's questionWas is the latest stored user text, which is the question just
        // sent.
        val responseText = databaseFileEntryViewModel.chatData.value!!.findLast { it.sender == ChatDataModel.Sender.USER.rawValue }?.value ?:""
        val chatDataModel  = ChatDataModel(
            id = UUID.randomUUID().toString(),
            sender = ChatDataModel.Sender.BOT,
            value = botMessage,
            responseType = ChatDataModel.ResponseType.NORMAL,
            questionWas = responseText,
            date = Date()
        )
        databaseFileEntryViewModel.updateChatModelDataInFileEntry(fileId, chatDataModel)
        loadData()
        // Called from the reply's collector, where the store and the reload above are queued on the
        // main dispatcher; the upload is queued behind them, so it sends the reloaded list.
        lifecycleScope.launch { firebaseFirestoreViewModel.updateAiChatData(userId, fileId, databaseFileEntryViewModel.chatData.value!!) }
        scrollToBottom()
        adjustLayoutBasedOnChatCount()
    }

    private fun backPressFun() {
        // Logs a second analytics event besides the one logged by the back button's listener.
        AnalyticsUtil().analytics(this, getString(R.string.uploadscreen_back))
        onBackPressed()
    }

    /**
     * Mirrors the gate in handleExportOption: the PRO badges on PDF and JPG are hidden only for an
     * active pro user (purchased and not deleted).
     */
    private fun configureProIconsVisibility(popUpBinding: CustomMenuChatExportBinding) {
        val isProPurchased = dataStoreViewModel.isProPurchased.value
        val isProPurchasedDeleted = dataStoreViewModel.isProPurchasedDeleted.value
        if (isProPurchased && isProPurchasedDeleted) {
            popUpBinding.imageViewProPdf.visibility = View.VISIBLE
            popUpBinding.imageViewProJpg.visibility = View.VISIBLE
        } else if (isProPurchased && !isProPurchasedDeleted) {
            popUpBinding.imageViewProPdf.visibility = View.GONE
            popUpBinding.imageViewProJpg.visibility = View.GONE
        } else {
            popUpBinding.imageViewProPdf.visibility = View.VISIBLE
            popUpBinding.imageViewProJpg.visibility = View.VISIBLE
        }
    }

    /**
     * Opens the export menu for the whole chat, or for a single entry when isResend is true. A
     * single-entry menu gets extra top and end padding and is placed at threeDotsLocation when
     * given. Otherwise the anchor's screen position is raised by 15 px. The popup is not
     * focusable, but outside touches dismiss it.
     */
    fun openPopupMenu(anchorView: View, isResend: Boolean = false, threeDotsLocation: IntArray? = null, chatData: ChatDataModel? = null) {
        chatViewModel.applyDim(binding.rootLayout)
        // Inflate the popup menu layout
        val popUpBinding = CustomMenuChatExportBinding.inflate(layoutInflater)
        // Create a PopupWindow
        val popupWindow = PopupWindow(
            popUpBinding.root,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // Adjust padding if resend popup
        if (isResend) {
            val topPadding = resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._25sdp)
            val endPadding = resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._20sdp)
            popUpBinding.root.setPadding(
                popUpBinding.root.paddingLeft,
                topPadding,
                endPadding,
                popUpBinding.root.paddingBottom
            )
        }

        // Calculate the position for the popup
        val anchorLocation = IntArray(2)
        if (isResend && threeDotsLocation != null) {
            anchorLocation[0] = threeDotsLocation[0]
            anchorLocation[1] = threeDotsLocation[1]
        } else {
            anchorView.getLocationOnScreen(anchorLocation)
            anchorLocation[1] -= 15
        }
        configureProIconsVisibility(popUpBinding)
        popupWindow.isOutsideTouchable = true
        popupWindow.setOnDismissListener {
            chatViewModel.clearDim(binding.rootLayout)
        }

        // Display the popup window at the calculated position
        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, anchorLocation[0], anchorLocation[1])

        // The export text is built once, when the menu opens. TXT is free, while PDF and JPG are
        // premium. The analytics key tells a per-item export apart from a whole-chat export.
        val requestResponseString = generateRequestResponseString(isResend, chatData)
        handleExportOption(
            popUpBinding.rlTxt,
            requestResponseString,
            R.string.txt_,
            if (isResend) R.string.aichat_item_export_txt else R.string.aichat_ans_export_txt,
            false,
            popupWindow
        )
        handleExportOption(
            popUpBinding.rlPdf,
            requestResponseString,
            R.string.pdf_,
            if (isResend) R.string.aichat_item_export_pdf else R.string.aichat_ans_export_pdf,
            true,
            popupWindow
        )
        handleExportOption(
            popUpBinding.rlJpg,
            requestResponseString,
            R.string.jpg_,
            if (isResend) R.string.aichat_item_export_jpg else R.string.aichat_ans_export_jpg,
            true,
            popupWindow
        )
    }

    private fun generateRequestResponseString(isResend: Boolean, chatDataModel: ChatDataModel?): String {
        // Without a chat entry, even a resend request falls back to exporting the whole
        // conversation.
        return if (isResend && chatDataModel != null) {
            chatViewModel.formatListEntry(chatDataModel.questionWas.trim().toString(), chatDataModel.value.trim().toString())
        } else {
            chatViewModel.generateRequestResponseString(databaseFileEntryViewModel.chatData.value!!)
        }
    }

    private fun handleExportOption(
        exportView: View,
        requestResponseString: String,
        typeResId: Int,
        analyticId: Int,
        isPremium: Boolean,
        popupWindow: PopupWindow
    ) {
        exportView.setOnClickListener {
            // Premium formats for anyone who is not an active pro user leave the screen through
            // showUpgradeOption, which finishes the activity.
            if (isPremium && (!dataStoreViewModel.isProPurchased.value || dataStoreViewModel.isProPurchasedDeleted.value)) {
                showUpgradeOption(typeResId)
                popupWindow.dismiss()
            } else {
                AnalyticsUtil().analytics(this, getString(analyticId))
                val intent = Intent(this, ExportPreviewActivity::class.java)
                intent.putExtra("previewString", requestResponseString)
                intent.putExtra("type", getString(typeResId))
                startActivity(intent)
                // The dim is cleared right away because the preview activity starts on top;
                // dismissing triggers the listener's clear as well.
                chatViewModel.clearDim(binding.rootLayout)
                popupWindow.dismiss()
            }
        }
    }

    private fun showUpgradeOption(typeResId: Int) {
        val type = getString(typeResId)
        // Records which feature asked for the upgrade, then returns RESULT_OK with a premium
        // resultKey to whoever started this activity, and closes.
        viewModel.setPremiumKey(type)
        val returnIntent = Intent()
        returnIntent.putExtra("resultKey", getString(R.string.premium))
        setResult(Activity.RESULT_OK, returnIntent)
        finish()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    fun showNoInternetLayout() {
        hideSoftKeyboard()
        // The overlay stays until Try again finds a connection.
        binding.layoutNoInternet.visibility = View.VISIBLE
    }
    /**
     * Same quota gate as messageSendChecks, applied to re-asking an earlier question. Here the
     * time check has no zero guard, so an unlock time that has not loaded as Success also resets
     * the count and lets the message through.
     */
    fun resendMessage(chatData: ChatDataModel) {
        if (NoInternetUtil.isConnectedToInternet(this)) {
            val currentTime = System.currentTimeMillis()
            val nextUnlockTime =
                (firebaseFirestoreViewModel.nextUnlockTimeIn.value as? Resource.Success<Long>)?.result
                    ?: 0L
            val isFirstTimeReached = dataStoreViewModel.firstTimeLimitReached.value

            if (dataStoreViewModel.isProPurchased.value && !dataStoreViewModel.isProPurchasedDeleted.value) {
                if (dataStoreViewModel.sendMessageCount.value < dataStoreViewModel.premiumInput.value) {
                    dataStoreViewModel.saveSendMessageCount(dataStoreViewModel.sendMessageCount.value + 1)
                    proceedWithResendMessage(chatData)
                } else {
                    if (currentTime >= nextUnlockTime) {
                        firebaseFirestoreViewModel.getNextUnlockTimeIn(userId)
                        dataStoreViewModel.saveSendMessageCount(0)
                        dataStoreViewModel.saveFirstTimeLimitReached(false)
                        proceedWithResendMessage(chatData)
                    } else {
                        showLimitReachedDialog(isFirstTimeReached)
                    }
                }
            } else {
                if (dataStoreViewModel.sendMessageCount.value < dataStoreViewModel.freeInput.value) {
                    dataStoreViewModel.saveSendMessageCount(dataStoreViewModel.sendMessageCount.value + 1)
                    proceedWithResendMessage(chatData)
                } else {
                    showUpgradeDialog()
                }
            }
        } else showNoInternetLayout()
    }
    /**
     * Adds a new user entry that copies the original's text and questionWas under a new id and
     * date; the original entry is left unchanged. The prompt is built the same way as in
     * sendMessage.
     */
    private fun proceedWithResendMessage(chatDataModel: ChatDataModel) {

        val retryChatModel = ChatDataModel(
            id = UUID.randomUUID().toString(),
            sender = ChatDataModel.Sender.USER,
            value = chatDataModel.value,
            responseType = ChatDataModel.ResponseType.NORMAL,
            questionWas = chatDataModel.questionWas,
            date = Date()
        )
        databaseFileEntryViewModel.updateChatModelDataInFileEntry(fileId, retryChatModel)
        loadData()
        firebaseFirestoreViewModel.updateAiChatData(userId, fileId, databaseFileEntryViewModel.chatData.value!!)
        scrollToBottom()
        val transcriptionWithContext = buildString {
            append(transcribedParagraph)
            if (transcribedParagraph.isNotEmpty()) append("\n")
            append(
                databaseFileEntryViewModel.chatData.value!!.drop(1)
                    .joinToString("\n") { chatDataModel ->
                        when (chatDataModel.sender) {
                            ChatDataModel.Sender.BOT.rawValue -> chatDataModel.value
                            else -> ""
                        }
                    }
            )
        }
        val jsonObject = chatViewModel.createChatJsonObject(
            "normal",
            "$transcriptionWithContext Don't send answers beyond the above paragraph!",
            chatDataModel.value, dataStoreViewModel
        )
        chatViewModel.sendChatRequest(jsonObject, this)
    }
}
