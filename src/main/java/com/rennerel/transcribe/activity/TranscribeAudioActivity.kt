/*
 * Plays one media file with ExoPlayer, sends it for transcription and shows the returned speaker
 * paragraphs in a list whose words are highlighted as playback moves. A file opened from the saved
 * list is rebuilt from its database row into adapter models; a new file is first uploaded to
 * Firebase storage, with video reduced to an extracted mp3, and is then transcribed through
 * TranscribeViewModel. The transcription result is parsed by the processChannelData family into
 * Realm objects and adapter models at the same time. Shared flags such as isPlaying,
 * isTranscribing, isApiCall and isDataChanges decide what back press does, how playback behaves
 * and which of the loader, waiting, no-internet or main layouts shows. Export choices are gated by
 * the pro purchase state and the S1R1 rating popup, and a premium request ends this screen with a
 * result. Setup runs one second after onCreate, in a fixed order, because the player, list and
 * audio file all depend on values read from the intent.
 */
package com.rennerel.transcribe.activity

import android.animation.ValueAnimator
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.ConnectivityManager.NetworkCallback
import android.net.Network
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.rennerel.transcribe.R
import com.rennerel.transcribe.adapter.SpeechToTextAdapter
import com.rennerel.transcribe.data.modelclass.FileEntry
import com.rennerel.transcribe.data.modelclass.Paragraph
import com.rennerel.transcribe.data.modelclass.ParagraphModel
import com.rennerel.transcribe.data.modelclass.Sentence
import com.rennerel.transcribe.data.modelclass.SentenceModel
import com.rennerel.transcribe.data.modelclass.SpeechToTextResponse
import com.rennerel.transcribe.data.modelclass.TranscribedSentenceModel
import com.rennerel.transcribe.data.modelclass.Word
import com.rennerel.transcribe.data.modelclass.WordModel
import com.rennerel.transcribe.databinding.ActivityTranscribeAudioBinding
import com.rennerel.transcribe.databinding.CustomMenuExportBinding
import com.rennerel.transcribe.databinding.LayoutBottomSheetBinding
import com.rennerel.transcribe.databinding.PopupDialogDraftConfirmationBinding
import com.rennerel.transcribe.ui.theme.ActivityColor
import com.rennerel.transcribe.utils.Resource
import com.rennerel.transcribe.utils.Util
import com.rennerel.transcribe.utils.analytics.AnalyticsUtil
import com.rennerel.transcribe.utils.export.ExportUtil
import com.rennerel.transcribe.utils.jsonConversion.JsonConversion
import com.rennerel.transcribe.utils.mediautils.MediaConversion
import com.rennerel.transcribe.utils.nointernet.NoInternetUtil
import com.rennerel.transcribe.utils.ratingreview.RatingReviewUtil
import com.rennerel.transcribe.utils.seekbar.SeekbarCounter
import com.rennerel.transcribe.viewmodel.AuthViewModel
import com.rennerel.transcribe.viewmodel.DataStoreViewModel
import com.rennerel.transcribe.viewmodel.DatabaseFileEntryViewModel
import com.rennerel.transcribe.viewmodel.FirebaseFirestoreViewModel
import com.rennerel.transcribe.viewmodel.FirebaseStorageViewModel
import com.rennerel.transcribe.viewmodel.SharedViewModel
import com.rennerel.transcribe.viewmodel.TranscribeViewModel
import dagger.hilt.android.AndroidEntryPoint
import io.realm.RealmList
import java.io.File
import java.util.Date
import java.util.Locale
import java.util.UUID
import javax.inject.Inject
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Transcription screen. Handles saving the transcription response locally,
 * redirecting to the export screen, converting the response tree into models and
 * database rows, and the bottom sheet used to edit a speaker's text.
 */
@AndroidEntryPoint
class TranscribeAudioActivity : Hilt_TranscribeAudioActivity(),
    View.OnClickListener,
    SpeechToTextAdapter.OnClick {
    /**
     * Stored paragraphs of a file opened from the list. displayDataIfIsFromList fills it from the
     * JSON string when one is present and otherwise from the row's Realm list, then walks it as a
     * RealmList.
     */
    var paragraphData: List<Paragraph>? = null
    /**
     * Index of the list item last tapped for editing, set by onClickItem before the bottom sheet
     * opens.
     */
    private var position: Int = 0
    /**
     * Playback position in milliseconds that the seek bar counter resumes from. The counter
     * callback, seek bar drags and every rewind write it, and 0 means the start.
     */
    private var initalTime: Int = 0
    /**
     * Set once by startTask so the counter is started only on the first play. Later play and pause
     * cycles go through playMedia's resume and pause calls instead.
     */
    private var isSeekBarStarted: Boolean = false
    /**
     * Desired play state. playMedia reads it to play or pause, so every caller assigns it first
     * and then calls playMedia.
     */
    private var isPlaying: Boolean = false
    /**
     * Guards transcribeMedia against running twice. It is reset here only on the failure paths.
     */
    private var isTranscriptionInProgress: Boolean = false
    private var job: Job? = null
    /**
     * Remaining minutes as a decimal string, the sum of the free, extra and monthly limits. For
     * example, 60, 30 and 0 give "90". It is compared with mediaDuration before transcribing and
     * reduced after a success.
     */
    internal var timeLimit: String = ""
    /**
     * Launcher for the export screen. A returned result whose resultKey is non-empty closes this
     * screen too.
     */
    private lateinit var startActivity: ActivityResultLauncher<Intent>
    /**
     * Launcher for the AI chat screen. Any RESULT_OK from it ends this screen with the premium
     * result.
     */
    private lateinit var startAiChatActivity: ActivityResultLauncher<Intent>
    /**
     * Tells insertFileDataRealm what to do after inserting. When true, the insert came from a
     * transcription, so it goes on to transcribeMedia. When false, it came from saving a draft, so
     * the list is refreshed and the screen closes.
     */
    private var fromApi = false
    internal var isToastShow = false
    internal var transcriptedData: String = ""
    internal var isDataOverLimit: Boolean = false
    /**
     * Stops redirectExportScreen from deducting the same media duration twice.
     */
    internal var isTimeDeducted: Boolean = false
    /**
     * SRT text of a loaded file. handleSrtExport writes it out as the SRT export.
     */
    internal var appendSrtString = ""
    /**
     * When true, the transcribe button shows a toast instead of starting a transcription.
     */
    internal var isNoDataFound = false
    /**
     * Read by the seven-minute timeout in doTranscriptionFun. While it is false, the timeout
     * resets the screen.
     */
    internal var apiCallingDone: Boolean = false
    /**
     * True once the loaded file has a transcription. initTranscribedModeViews then shows the list
     * and export views instead of the transcribe button.
     */
    internal var isTranscribe: Boolean = false
    /**
     * Byte size taken from the intent and copied into a newly inserted row.
     */
    private var fileSize: Long = 0L
    /**
     * Media length in seconds. It comes from the intent and is replaced by the rounded response
     * duration after a transcription.
     */
    internal var mediaDuration: Int = 0
    private lateinit var audioFile: File
    /**
     * Set when the first extraction attempt reports back, whether or not it succeeded. Later calls
     * skip extraction and go straight to the callback.
     */
    private var isAudioFetched = false
    /**
     * Built by callBackFun. The argument true starts transcription from firebaseStorageUrl, and
     * false uploads audioFile first.
     */
    private var callbackOnSubmit: ((Boolean) -> Unit)? = null
    /**
     * While true and online, backPressFun does nothing, so back press is ignored during a
     * transcription.
     */
    internal var isTranscribing = false
    /**
     * Makes sure displayDataIfIsFromList attaches its database observer only once for this
     * activity instance.
     */
    private var isDataDisplay = false
    private var isFromList = false
    internal var isRedirected: Boolean = false
    /**
     * One Dialog shared by the draft and save-edits popups. Each popup replaces its content view
     * before showing it.
     */
    private lateinit var dialog: Dialog
    /**
     * Copied from isPlaying on each counter tick. When a seek bar drag ends, playback resumes only
     * if this is true.
     */
    private var isAlreadyPlaying = false
    /**
     * Set when an edit is saved from the bottom sheet. Back press then offers the save-edits
     * dialog instead of closing.
     */
    private var isDataChanges = false
    /**
     * Set when a transcription starts. backPressFun then skips its draft and refresh branches.
     */
    private var isApiCall: Boolean = false
    private var connectivityManager: ConnectivityManager? = null
    /**
     * Guards register and unregister so the network callback is never added or removed twice in a
     * row.
     */
    private var isNetworkCallbackRegistered = false
    private lateinit var networkCallBack: ConnectivityManager.NetworkCallback
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    internal val databaseViewModel: DatabaseFileEntryViewModel by viewModels()

    internal val dataStoreViewModel: DataStoreViewModel by viewModels()
    private val firebaseStorageViewModel : FirebaseStorageViewModel by viewModels()
    internal val firebaseFirestoreModel : FirebaseFirestoreViewModel by viewModels()
    private val authViewModel : AuthViewModel by viewModels()
    /**
     * Shared view model used here for refreshing the media list, the premium key and the internet
     * flag.
     */
    internal val viewModel : SharedViewModel by viewModels()

    internal lateinit var binding: ActivityTranscribeAudioBinding
    internal val transcribeViewModel: TranscribeViewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[TranscribeViewModel::class.java]
    }
    /**
     * Media URI string from the intent. Its path part locates the local file, and the whole string
     * feeds MediaItem.fromUri.
     */
    internal var mediaPath : String = ""
    private var mediaType: String = ""
    internal var fileId : String = ""
    private var player: ExoPlayer? = null
    /**
     * These three values are saved by releasePlayer and fed back into the next initializePlayer,
     * so a rebuilt player starts at the saved item and position.
     */
    private var playbackPosition: Long = 0L
    private var mediaItemIndex: Int = 0
    private var playWhenReady = true
    internal var userId = ""
    /**
     * Created on first use. initData also registers this activity as its item click listener.
     */
    internal val adapter by lazy {
        SpeechToTextAdapter(this@TranscribeAudioActivity)
    }

    /**
     * Random per activity instance. It names the uploaded audio and is stored as the row's
     * uniqueFileID.
     */
    private val uniqueId: String = UUID.randomUUID().toString()
    /**
     * Row loaded for a file opened from the list. convertMapToJson reuses its wordsDataStr
     * unchanged.
     */
    internal var fileEntry : FileEntry = FileEntry()
    /**
     * Storage URL passed to getAudioTranscribed. For a file opened from the list, it is loaded
     * from the row.
     */
    internal var firebaseStorageUrl = ""

    /**
     * The counter reports elapsed milliseconds. For example, a value of 65000 sets the progress to
     * 65000 and shows formatSeconds(65.0). The bar and label move only while playing, but
     * initalTime is updated on every tick.
     */
    private val seekbarCounter : SeekbarCounter = SeekbarCounter {
        initalTime = it
        try {
            if (isPlaying) {
                binding.seekBar.progress = it
                val timeConverted =
                    MediaConversion.formatSeconds(it.toFloat().div(1000))
                binding.tvStartTime.text = timeConverted
            }
            isAlreadyPlaying = isPlaying
        }catch (e : java.lang.Exception){
            e.printStackTrace()
        }
    }

    /**
     * The result launchers are registered here because AndroidX requires registration before the
     * activity reaches STARTED. The rest of the setup waits for the delayed coroutine below.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTranscribeAudioBinding.inflate(
            layoutInflater
        )
        setContentView(
            binding.root
        )

        window.statusBarColor = this.getColor(R.color.layout_bg)
        window.navigationBarColor = this.getColor(R.color.layout_bg)

        showLoaderView()
        getActivityResult()

        // The empty observer only registers interest in the theme LiveData. Its value is read
        // later through themeUImode.value when adapter data is added.
        dataStoreViewModel.themeUImode.observe(
            this
        ) { }
        // initFun runs about one second after creation and the loader hides about two seconds
        // later. This scope is not tied to the activity lifecycle.
        CoroutineScope(Dispatchers.Main).launch {
            delay(1000)
            initFun()
            delay(2000)
            hideLoaderView()
        }
    }
    /**
     * The order matters. getIntentData must precede initializePlayer and createAudioFile, which
     * need mediaPath and mediaType. initializePlayer must precede addEventListener, which needs
     * the player. initRecyclerView must come before data is shown, and setConnectivityManager
     * before registerConnectivityManager.
     */
    private fun initFun(){
        initData()
        getIntentData()
        initializePlayer()
        onClickListeners()
        initRecyclerView()
        if (!isDataDisplay) {
            isDataDisplay = true
            displayDataIfIsFromList()
        }
        initTranscribedModeViews()
        addEventListener()
        switchListener()
        setConnectivityManager()
        registerConnectivityManager()
        initTitle()
        createAudioFile()
        callBackFun()
    }

    /**
     * Starts watching the signed-in user so userId is filled for the Firestore calls, and reads
     * the three stored time limits.
     */
    private fun initData(){
        AnalyticsUtil().analytics(
            this,
            getString(R.string.livetranscription_output_view)
        )
        dialog = Dialog(this)
        authViewModel.getCurrentUser()
        authViewModel.currentUser.observe(
            this
        ) { firebaseUser ->
            if (firebaseUser != null) {
                userId = firebaseUser.uid
            }
        }

        // Each limit's current value is parsed as an Int and summed. For example, free 60, extra
        // 30 and monthly 15 give "105".
        timeLimit =
            (((dataStoreViewModel.readTimeLimitFree.value).toInt() + (dataStoreViewModel.readTimeLimitExtra.value).toInt() + (dataStoreViewModel.readTimeLimitMonthly.value).toInt()).toString())
        binding.seekBar.progress = 0
        AnalyticsUtil().analytics(
            this,
            getString(R.string.uploadscreen_view)
        )
        adapter.onClickItem = this
    }

    /**
     * A video source gets a new mp3 file to hold its extracted audio, while an audio source is
     * used directly from the path part of mediaPath. A failure leaves audioFile uninitialized, which
     * callers must allow for.
     */
    private fun createAudioFile() {
        try {
            audioFile = if (mediaType == this@TranscribeAudioActivity.getString(com.rennerel.transcribe.R.string.video)) {
                MediaConversion.createFile(this@TranscribeAudioActivity.getString(com.rennerel.transcribe.R.string.audio), this@TranscribeAudioActivity.getString(com.rennerel.transcribe.R.string.mp3), this)
            } else File(Uri.parse(mediaPath)?.path ?: "")
        }catch (e: Exception){
            e.printStackTrace()
        }
    }


    /**
     * The toggle only logs analytics. Its state is not read anywhere else in this class.
     */
    private fun switchListener() {
        // Set a listener for toggle changes
        binding.toggleSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                // Handle toggle ON
                AnalyticsUtil().analytics(
                    this,
                    getString(R.string.uploadscreen_punctuate_on)
                )
            } else {
                // Handle toggle OFF
                AnalyticsUtil().analytics(
                    this,
                    getString(R.string.uploadscreen_punctuate_off)
                )
            }
        }

    }

    /**
     * A result from the export screen whose resultKey is non-empty closes this screen with the
     * finish result. An OK result from AI chat closes it with the premium result.
     */
    private fun getActivityResult(){
        startActivity = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK) {
                // There are no request codes
                val intent = result.data
                if((intent?.getStringExtra("resultKey")?:"").isNotEmpty()){
                    finishActivity()
                }

            }
        }

        startAiChatActivity = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK) {
                val intent = result.data
                finishActivityByPremium()
            }
        }
    }





    /**
     * The pro badge shows only when pro is purchased and the deleted flag is not true. Every other
     * combination hides it.
     */
    private fun initTitle() {
        if (dataStoreViewModel.isProPurchased.value == true && dataStoreViewModel.isProPurchasedDeleted.value == true) {
            binding.tvPro.visibility = View.GONE
        } else if (dataStoreViewModel.isProPurchased.value == true &&
            !(dataStoreViewModel.isProPurchasedDeleted.value == true)
        ) {
            binding.tvPro.visibility = View.VISIBLE
        } else {
            binding.tvPro.visibility = View.GONE
        }
    }



    // resets playback when the media ends and stops the player on errors
    private fun addEventListener() {
        player?.addListener(object : Player.Listener {

            // At STATE_ENDED, isPlaying is cleared so playMedia pauses and shows the play icon.
            // The player, seek bar, counter and label are then rewound. isSeekBarStarted stays
            // true, so the next play resumes the counter rather than restarting it.
            @Deprecated("Deprecated in Java")
            override fun onPlayerStateChanged(
                playWhenReady: Boolean,
                playbackState: Int
            ) {
                if (playbackState == Player.STATE_ENDED) {
                    isPlaying = false
                    playMedia()
                    player?.seekTo(0)
                    binding.seekBar.progress = 0
                    initalTime = 0
                    seekbarCounter.stopCountdown()
                    binding.tvStartTime.text = getString(R.string.empty_val)

                }

            }


            // Any playback error stops the player. isPlaying and the icons are left as they were.
            override fun onPlayerError(error : PlaybackException) {
                player?.stop()
            }

        })

    }




    /**
     * Runs only for a file opened from the list with a non-empty fileId. Each time fileData emits,
     * the adapter list is cleared first so repeated emissions do not stack duplicate rows.
     */
    private fun displayDataIfIsFromList() {
        try {
            if (fileId.isNotEmpty() && isFromList) {
                databaseViewModel.getFileDataById(fileId)
                databaseViewModel.fileData.observe(this) {
                    fileEntry = it
                    adapter.getDataList().clear()
                    appendSrtString = fileEntry.appendSrtString
                    transcriptedData = fileEntry.transcriptedData
                    firebaseStorageUrl = fileEntry.storageUrl


                    // The emitted row is rebuilt into models only when it matches this file and is
                    // already transcribed.
                    if (fileId == it.id && it.isTranscribed) {
                        val prepareModelList: ArrayList<TranscribedSentenceModel> =
                            arrayListOf()
                        val wordsList: ArrayList<WordModel> = arrayListOf()
                        val paraList: ArrayList<ParagraphModel> = arrayListOf()
                        // The JSON string takes precedence over the Realm list whenever it is
                        // non-empty. The same rule applies to the words below.
                        if (it.paragraphDataStr.isNotEmpty())
                            paragraphData = JsonConversion().convertParagraphJsonToListStream(it.paragraphDataStr)
                        else paragraphData = it.paragraphData

                        val word = if(it.wordsDataStr.isNotEmpty())
                            JsonConversion().convertWordJsonToListStream(it.wordsDataStr)
                        else
                            it.wordsData

                        // Words are converted once, and every TranscribedSentenceModel built below
                        // shares this same wordsList.
                        word.forEach {
                            wordsList.add(
                                WordModel(
                                    id = it.id,
                                    confidence = it.confidence,
                                    end = it.end,
                                    punctuatedWord = it.punctuatedWord,
                                    speaker = it.speaker,
                                    speakerConfidence = it.speakerConfidence,
                                    start = it.start,
                                    word = it.word
                                )
                            )
                        }
                        //prepare model data by speaker name
                        (paragraphData as RealmList<Paragraph>).forEach { paragraph ->
                            val transcriptBuilder = StringBuffer()
                            // Each ParagraphModel gets a list of its own sentences.
                            val sentenceList: ArrayList<SentenceModel> = arrayListOf()
                            // Each paragraph's sentences are copied in order into a fresh
                            // SentenceModel list.
                            for (i in 0 until paragraph.sentences.size) {
                                val sentence = paragraph.sentences[i]!!
                                transcriptBuilder.append(sentence.getText())
                                val sentenceModel = SentenceModel()
                                sentenceModel.end = sentence.getEnd()
                                sentenceModel.start = sentence.getStart()
                                sentenceModel.text = sentence.getText()
                                sentenceList.add(sentenceModel)
                            }
                            val sentence = ParagraphModel(
                                id = paragraph.id,
                                end = paragraph.end,
                                numWords = paragraph.numWords,
                                sentences = sentenceList,
                                start = paragraph.start,
                                speakerName = paragraph.speakerName,
                                transcript = paragraph.transcript,
                                isLikeOrDislike = paragraph.isLikeOrDislike
                            )
                            // paraList is shared and keeps growing, so after the loop every
                            // model's paragraph list holds all paragraphs. With three paragraphs,
                            // model 1 reads its own data at paragraph[1]. convertMapToJson and the
                            // highlight loop rely on this index alignment.
                            paraList.add(sentence)
                            val transcribedModel = TranscribedSentenceModel(
                                speakerName = paragraph.speakerName,
                                transcribeSpeech = paragraph.transcript,
                                words = wordsList,
                                paragraph = paraList
                            )
                            // Skips a model that is equal to one already collected, as decided by
                            // TranscribedSentenceModel's equals.
                            if (!prepareModelList.contains(transcribedModel)) prepareModelList.add(
                                transcribedModel
                            )
                        }

                        isTranscribe = it.isTranscribed
                        // The list is filled only when a theme value is already available.
                        // Otherwise the rebuilt models are not shown.
                        val themeType = dataStoreViewModel.themeUImode.value
                        themeType?.let {
                            adapter.addData(
                                speechToTextData = prepareModelList,
                                value = themeType
                            )
                        }
                        Log.wtf("themeCheck","2")
                        initTranscribedModeViews()
                    }

                    // A row still marked as stored remotely has its audio downloaded from
                    // storageUrl. The loader stays up until DisplayDataResourceHandler receives
                    // the download state.
                    if (fileEntry.isFromStorage) {
                        showLoaderView()
                        firebaseStorageViewModel.getAudioFromUrl(
                            fileEntry.storageUrl,
                            fileEntry.fileName,
                            this@TranscribeAudioActivity
                        )
                        firebaseStorageViewModel.getAudioFile.observe(this@TranscribeAudioActivity, getAudioFromUrlCallback(this))
                    }
                }

                // This runs once, when the observer is attached, and does not wait for fileData to
                // emit. It reflects isTranscribe at that moment, and initTranscribedModeViews sets
                // llExport again later.
                if (isTranscribe){
                    binding.llExport.visibility = View.VISIBLE
                }else{
                    binding.llExport.visibility = View.GONE
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The callback has two paths. true transcribes from firebaseStorageUrl and animates the
     * progress from 25 to 85 percent over seven seconds. false uploads audioFile under uniqueId.
     * Both do nothing when createAudioFile failed to set audioFile.
     */
    private fun callBackFun() {
        callbackOnSubmit = { isPurchased ->
            if (isPurchased) {
                if (::audioFile.isInitialized) {
                    transcribeViewModel.getAudioTranscribed(firebaseStorageUrl)
                    binding.progressView.progress = 85f
                    binding.progressView.duration = 7000L
                    binding.progressView.progressAnimate()
                    startCountAnimation(25,85,7000L,binding.tvProgressPercentageStatus)
                    binding.tvProgressStatus.text = getString(R.string.transcription_in_progress)
                    // The transcription loader flag is followed through CallBackFunFlagHandler
                    // wrapped in an Observer.
                    transcribeViewModel.isLoader.observe(this@TranscribeAudioActivity,
                       transcribeLoaderCallback(this))
                }
            } else {
                if(::audioFile.isInitialized){
                    // The local file is turned into a URI for upload, and the upload state is
                    // followed through CallBackResourceHandler.
                    val file = MediaConversion.getFileUri(this, audioFile)
                    firebaseStorageViewModel.addFileAudio(file,uniqueId)
                    firebaseStorageViewModel.addFileAudio.observe(this@TranscribeAudioActivity,
                       addFileAudioCallback(this))
                }
            }
        }
    }

    // The observers of the transcription flag, the upload and the download of stored audio
    private fun transcribeLoaderCallback(activity: TranscribeAudioActivity) = Observer(CallBackFunFlagHandler(activity))

    private fun addFileAudioCallback(activity: TranscribeAudioActivity) = Observer(CallBackResourceHandler(activity))

    private fun getAudioFromUrlCallback(activity: TranscribeAudioActivity) = Observer(DisplayDataResourceHandler(activity))

    /**
     * Clears the row's isFromStorage flag in the database.
     */
    internal fun updateIsFromStorageTag(fileId: String) {
        databaseViewModel.updateIsFromStorageStatus(fileId, false)
    }

    /**
     * Builds a new row with a fresh random fileId, which replaces the current fileId, plus the
     * file size, local path, duration, thumbnail and upload URL. isInFirebase is true only for pro
     * users whose purchase is not marked deleted. The Firestore copy is written whenever pro is
     * purchased.
     */
    internal fun insertFileDataRealm(fileUrl: String){
        val file = File(Uri.parse(mediaPath)?.getPath() ?: "")
        fileId = UUID.randomUUID().toString()
        val fileDataEntry = FileEntry()
        fileDataEntry.id = fileId
        fileDataEntry.fileSize = fileSize
        fileDataEntry.localUrl = Uri.parse(mediaPath)?.getPath() ?: ""
        // The duration is stored in seconds as a Double. For example, 95 becomes 95.0 here and
        // formatSeconds(95.0) below.
        fileDataEntry.timestamp = mediaDuration.toDouble()
        fileDataEntry.fileName = file.name
        fileDataEntry.fileType = mediaType
        fileDataEntry.thumbnailData = MediaConversion.getThumbnailData(mediaType)
        fileDataEntry.uniqueFileID = uniqueId
        fileDataEntry.currentDate = Date()
        fileDataEntry.isTranscribed = false
        fileDataEntry.fileDuration = MediaConversion.formatSeconds(mediaDuration.toFloat())
        fileDataEntry.storageUrl = fileUrl
        fileDataEntry.isFromStorage = false
        fileDataEntry.isInFirebase =
            (dataStoreViewModel.isProPurchased.value == true) &&
                    !(dataStoreViewModel.isProPurchasedDeleted.value == true)
        //insert file data in realm
        databaseViewModel.insertFileData(fileDataEntry)

        //insert data in firebase
        if (dataStoreViewModel.isProPurchased.value == true) {
            firebaseFirestoreModel.createUserCollection(fileDataEntry, userId)
            // On success, fromApi decides between continuing to transcribe and closing with a
            // refreshed list. On failure, the error is shown and the screen returns to its default
            // view.
            firebaseFirestoreModel.userCollectionResult.observe(this) { response ->
                when (response) {
                    is Resource.Failure -> {
                        Toast.makeText(this, response.exception.message.toString(), Toast.LENGTH_SHORT)
                            .show()
                        showDefaultView()
                    }

                    is Resource.Loading -> {
                    }

                    is Resource.Success -> {
                        if(!fromApi) {
                            viewModel.refreshMediaList(true)
                            finishActivity()
                        }else{
                            transcribeMedia()
                        }

                    }
                }
            }
        }else{
            // Without pro, nothing is written to Firestore, and the same fromApi choice is made
            // right after the local insert.
            if(!fromApi) {
                viewModel.refreshMediaList(true)
                finishActivity()
            }else{
                transcribeMedia()
            }
        }
    }


    private fun onClickListeners() {
        binding.cvTranscribeMedia.setOnClickListener(this)
        binding.exoplayerLayout.setOnClickListener(this)
        binding.llBack.setOnClickListener(this)
        binding.llExport.setOnClickListener(this)
        binding.cvTryAgain.setOnClickListener(this)
        binding.fabLottie.setOnClickListener(this)
    }


    /**
     * Joins every item's text with blank lines, and trim drops the trailing separator. For
     * example, "Hi" and "Bye" give "Hi\n\nBye".
     */
    private fun convertTranscribedDataToParagraph(): String {
        val stringBuilder: StringBuilder = StringBuilder()
        adapter.getDataList().forEach {
            stringBuilder.append(
                it.transcribeSpeech + "\n\n"
            )
        }

        return stringBuilder.toString().trim()
    }

    //*************************************************** onClick *********************************************************//
    override fun onClick(p0: View?) {

        // A null view returns immediately, before any branch runs.
        when (p0?.id ?: return) {
            R.id.cvTranscribeMedia -> {

                // Before transcribing, the flags are checked in turn: no-data, then connectivity,
                // then the remaining minutes.
                if (isNoDataFound){
                    noDataFound()
                }
                else{
                    if (NoInternetUtil.isConnectedToInternet(this)) {
                        AnalyticsUtil().analytics(this, getString(R.string.upload_transcribetap))

                        // Media longer than the remaining minutes leaves for the premium screen.
                        // For example, a duration of 120 against a timeLimit of "90" takes this
                        // branch.
                        if(mediaDuration > timeLimit.toInt()){
                            finishActivityByPremium()
                        }
                        else {
                            doTranscriptionFun()
                        }
                    }
                    else {
                        showNoInternetView()
                    }
                }


            }
            // startTask starts the counter on the first tap. Because isSeekBarStarted is then
            // true, the next line simply flips isPlaying. Each tap also launches a highlight loop,
            // and that loop exits once the player stops wanting to play.
            R.id.exoplayerLayout -> {
                startTask()
                isPlaying = !(isSeekBarStarted && isPlaying)
                playMedia()
                startCurrentTimeJob()
            }
            R.id.llBack -> {
                backPressFun()
            }
            R.id.llExport -> {
                // The export analytics event is logged only for live transcriptions.
                if(mediaType == getString(R.string.live_transcribe)){
                    AnalyticsUtil().analytics(this, getString(R.string.livetranscription_output_export))
                }

                // Playback is paused before the export popup is dimmed in and shown.
                if (isPlaying) {
                    isPlaying = false
                    playMedia()
                    startTask()
                    startCurrentTimeJob()
                }
                applyDim(binding.rootLayout)
                openPopupMenu(binding.tvExport)
            }
            // Returns from the error view and allows another transcription attempt.
            R.id.cvTryAgain -> {
                showDefaultView()
                isTranscribing = false
            }
            // The AI chat screen receives the joined transcript behind a fixed prefix, along with
            // the user id and file id.
            R.id.fabLottie -> {
                AnalyticsUtil().analytics(this, getString(R.string.livetranscription_output_ai_tap))
                val intent = Intent(this, AiChatActivity::class.java)

                intent.putExtra("transcribed_paragraph","transcribed meeting content: "+convertTranscribedDataToParagraph())
                intent.putExtra("userId",userId)
                intent.putExtra("fileEntryId",fileId)
                startAiChatActivity.launch(intent)
            }
        }
    }

    /**
     * A duration of 0 is Toast.LENGTH_SHORT.
     */
    fun noDataFound(){
        Toast.makeText(this, getString(R.string.no_data_found), 0).show()
        isTranscribing = false
    }




    /**
     * Pauses and rewinds playback, shows the waiting view, and then either uploads first for a
     * file not yet in the database or transcribes directly.
     */
    private fun doTranscriptionFun() {
        try {
            isTranscribing = true
            isApiCall = true
            isPlaying = false
            playMedia()
            showTranscriptionWaitingView()
            binding.seekBar.progress = 0
            player?.seekTo(0)
            binding.tvStartTime.text = getString(R.string.empty_val)
            // The existence check is requested and its value is read right after. The branch below
            // uses whatever ifFileIdExist holds when this call returns.
            databaseViewModel.checkIfFileExist(fileId)
            // Falls back to the default view if no API result arrived within 7 minutes
            lifecycleScope.launch {
                delay(420000)
                // This timer runs in lifecycleScope, so it is cancelled if the activity is
                // destroyed before the seven minutes pass.
                if (!apiCallingDone) {
                    somethingWentWrongToast()
                    showDefaultView()
                    isTranscribing = false
                }
            }

            // A file not yet saved is uploaded first. fromApi makes insertFileDataRealm continue
            // to transcribeMedia afterwards.
            if (!databaseViewModel.ifFileIdExist.value) {
                fromApi = true
                storeMediaUriInFBStorage()
            }
            else {
                transcribeMedia()
            }
        }
        catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * With unsaved edits, the save-edits dialog opens. Otherwise the screen closes.
     */
    private fun initExportCountOnBackPress() {
        if (isDataChanges)
            openDataStoreConfirmationDialog()
        else
            finishActivity()
    }

    /**
     * Closes with resultKey set to the premium string. The caller decides what to do with it from
     * that value.
     */
    fun finishActivityByPremium() {
        val intent = Intent()
        val resultValue = getString(R.string.premium)
        intent.putExtra("resultKey", resultValue)
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * The decision order is as follows. Offline, the screen closes at once. Online but still
     * transcribing, nothing happens. A new file with no API call opens the draft dialog. A saved
     * file with no API call refreshes the list before the edit check. Otherwise, unsaved edits
     * open the save-edits dialog and anything else closes.
     */
    private fun backPressFun(){

        AnalyticsUtil().analytics(this, getString(R.string.uploadscreen_back))

        if (NoInternetUtil.isConnectedToInternet(this)) {
            if (!(isTranscribing)) {
                showLoaderView()
                databaseViewModel.checkIfFileExist(fileId)
                // For example, a freshly picked file that was never transcribed or saved takes
                // this branch and is offered as a draft.
                if (!databaseViewModel.ifFileIdExist.value && !isApiCall) {
                    try {
                        openDraftConfirmationDialog()
                    }
                    catch (e: Exception) {
                        e.printStackTrace()
                    }
                    hideLoaderView()
                }
                else if(databaseViewModel.ifFileIdExist.value && !isApiCall){
                    viewModel.refreshMediaList(true)
                    initExportCountOnBackPress()
                    hideLoaderView()
                }
                else if (isTranscribe){
                    hideLoaderView()
                    if (isDataChanges)
                        openDataStoreConfirmationDialog()
                    else
                        finishActivity()
                }
                else if(isDataChanges){
                    openDataStoreConfirmationDialog()
                }
                else {
                    finishActivity()
                }
            }
        }
        else {
            finishActivity()
        }
    }

    /**
     * Routes the system back action through the same decision tree as the on-screen back button.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        backPressFun()
    }

    //*************************************************** view change functions *********************************************************//
    fun showDefaultView(){
        binding.layoutLoaderTranscribing.visibility =View.GONE
        binding.mainScreenLayout.visibility =View.VISIBLE
        binding.cvTranscribeMedia.visibility =View.VISIBLE
        binding.layoutLoader.visibility =View.GONE
        binding.layoutNoInternet.visibility =View.GONE
        if(mediaType == getString(R.string.live_transcribe) && adapter.getDataList().size > 0){
            binding.fabLottie.visibility =View.VISIBLE
        }
        else{
            binding.fabLottie.visibility =View.GONE
        }
    }


    /**
     * A z of -1 keeps the hidden AI button below its siblings.
     */
    fun showNoInternetView(){
        binding.layoutLoaderTranscribing.visibility =View.GONE
        binding.mainScreenLayout.visibility =View.GONE
        binding.cvTranscribeMedia.visibility =View.GONE
        binding.layoutLoader.visibility =View.GONE
        binding.layoutNoInternet.visibility =View.VISIBLE
        binding.fabLottie.visibility =View.GONE
        binding.fabLottie.z = -1f

    }

    private fun showLoaderView(){
        binding.layoutLoaderTranscribing.visibility =View.GONE
        binding.mainScreenLayout.visibility =View.GONE
        binding.cvTranscribeMedia.visibility =View.GONE
        binding.layoutLoader.visibility =View.VISIBLE
        binding.layoutNoInternet.visibility =View.GONE
        binding.fabLottie.visibility =View.GONE
        binding.fabLottie.z = -1f
    }

    /**
     * Shows the main screen with the transcribe button hidden. initTranscribedModeViews then shows
     * that button again when there is no transcription, so it must run last.
     */
    fun hideLoaderView(){
        binding.layoutLoaderTranscribing.visibility =View.GONE
        binding.mainScreenLayout.visibility =View.VISIBLE
        binding.cvTranscribeMedia.visibility =View.GONE
        binding.layoutLoader.visibility =View.GONE
        binding.layoutNoInternet.visibility =View.GONE

        if(mediaType == getString(R.string.live_transcribe) && adapter.getDataList().size > 0){
            binding.fabLottie.visibility =View.VISIBLE
        }
        else{
            binding.fabLottie.visibility =View.GONE
        }

        Log.wtf("themeCheck","3")
        initTranscribedModeViews()
    }




    /**
     * Shown while audio is extracted, uploaded and transcribed. The progress animations write into
     * this layout.
     */
    private fun showTranscriptionWaitingView(){
        binding.layoutLoaderTranscribing.visibility = View.VISIBLE
        binding.mainScreenLayout.visibility = View.GONE
        binding.cvTranscribeMedia.visibility = View.GONE
        binding.layoutLoader.visibility = View.GONE
        binding.layoutNoInternet.visibility = View.GONE
        binding.fabLottie.visibility = View.GONE
        binding.fabLottie.setZ(-1.0F)
    }








    /**
     * The seek bar is rewound and the screen closes with resultKey set to the finish string.
     */
    private fun finishActivity() {
        binding.seekBar.progress = 0
        val intent = Intent()
        intent.putExtra("resultKey", this.getString(R.string.finish))
        setResult(Activity.RESULT_OK, intent)
        finish()
    }









    /**
     * The popup is placed at the anchor's on-screen top-left, shifted up by 20 pixels. Every
     * export entry receives its listener here.
     */
    private fun openPopupMenu(anchorView: View) {
        val popupBinding = CustomMenuExportBinding.inflate(layoutInflater)
        val popupView: LinearLayout = popupBinding.root
        val popupWindow = PopupWindow(
            popupView,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        val location = IntArray(2)
        anchorView.getLocationOnScreen(location)
        val x = location[0]
        val y = location[1] - 20

        // Tapping outside dismisses the popup, and the dismiss listener removes the dim overlay.
        popupWindow.isOutsideTouchable = true
        popupWindow.setOnDismissListener {
            // When the menu is dismissed, clear the dim overlay
            clearDim(binding.rootLayout)
        }
        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, x, y)

        // Each item adds its speaker name and its text, each followed by a blank line. For
        // example, "Speaker 1\n\nHello\n\n".
        val stringBuilder = StringBuilder()
        for(i in 0 until adapter.getDataList().size){
            stringBuilder.append("${(adapter.getDataList()[i] as TranscribedSentenceModel).speakerName}\n\n")
            stringBuilder.append("${(adapter.getDataList()[i] as TranscribedSentenceModel).transcribeSpeech}\n\n")
        }

        configureProIconsVisibility(popupBinding)

        // Live transcriptions log the output_* analytics keys and other media log the export_*
        // keys.
        val typeTXT = if(mediaType == getString(R.string.live_transcribe)) R.string.output_export_txt else R.string.export_txt
        val typePDF = if(mediaType == getString(R.string.live_transcribe)) R.string.output_export_pdf else R.string.export_pdf
        val typeJPG = if(mediaType == getString(R.string.live_transcribe)) R.string.output_export_jpg else R.string.export_jpg
        val typeSRT = if(mediaType == getString(R.string.live_transcribe)) R.string.output_export_srt else R.string.export_srt


        // TXT export needs no premium check, while PDF and JPG go through the premium gate.
        handleExportClick(popupBinding.rlTxt, stringBuilder.toString(), R.string.txt_, typeTXT, popupWindow)
        handleExportClick(popupBinding.rlPdf, stringBuilder.toString(), R.string.pdf_, typePDF, popupWindow, true)
        handleExportClick(popupBinding.rlJpg, stringBuilder.toString(), R.string.jpg_, typeJPG, popupWindow, true)

        // SRT exports appendSrtString rather than the text built above.
        popupBinding.rlSrt.setOnClickListener {
            handleSrtExport(appendSrtString,typeSRT, popupWindow)
        }
    }










    /**
     * The lock icons are hidden only when pro is purchased and the deleted flag is exactly false.
     * A null deleted flag therefore falls to the last branch and shows them.
     */
    private fun configureProIconsVisibility(popupBinding: CustomMenuExportBinding) {
        val isProPurchased = dataStoreViewModel.isProPurchased.value
        val isProPurchasedDeleted = dataStoreViewModel.isProPurchasedDeleted.value

        if (isProPurchased == true && isProPurchasedDeleted == true) {
            popupBinding.imageViewProPdf.visibility = View.VISIBLE
            popupBinding.imageViewProJpg.visibility = View.VISIBLE
            popupBinding.imageViewSrtPro.visibility = View.VISIBLE
        } else if(isProPurchased == true && isProPurchasedDeleted == false) {
            popupBinding.imageViewProPdf.visibility = View.GONE
            popupBinding.imageViewProJpg.visibility = View.GONE
            popupBinding.imageViewSrtPro.visibility = View.GONE
        }else{
            popupBinding.imageViewProPdf.visibility = View.VISIBLE
            popupBinding.imageViewProJpg.visibility = View.VISIBLE
            popupBinding.imageViewSrtPro.visibility = View.VISIBLE
        }
    }











    /**
     * Attaches a click listener that logs analytics and then either opens the preview or sends the
     * user toward premium. After any branch, the dim is cleared and the popup is dismissed.
     */
    private fun handleExportClick(
        view: View,
        content: String,
        typeResId: Int,
        analyticsResId: Int,
        popupWindow: PopupWindow,
        requiresPremium: Boolean = false
    ) {
        val isLiveTranscribe = mediaType == getString(R.string.live_transcribe)

        view.setOnClickListener {
            AnalyticsUtil().analytics(this, getString(analyticsResId))

            if (requiresPremium) {
                // Pro that is not marked deleted exports directly.
                if (dataStoreViewModel.isProPurchased.value == true && dataStoreViewModel.isProPurchasedDeleted.value == false) {
                    // User has purchased "pro" (not deleted)
                    startExportPreviewActivity(content, typeResId, isLiveTranscribe)
                } else if (
                    dataStoreViewModel.isS1R1active.value == true &&
                    dataStoreViewModel.isRatingDone.value == false &&
                    dataStoreViewModel.isGraceExportGiven.value == 0 &&
                    dataStoreViewModel.reviewVersion.value != "1.3"
                ) {
                    // S1R1 is active, rating not done, and grace export not given
                    val ratingReviewUtil = RatingReviewUtil()
                    // The first lambda leaves for the premium screen. The second grants a grace
                    // export and opens the preview.
                    ratingReviewUtil.popupS1R1(
                        this,
                        dataStoreViewModel,
                        // premium callback
                        {
                            AnalyticsUtil().analytics(this, getString(analyticsResId))
                            viewModel.setPremiumKey(getString(typeResId))
                            popupWindow.dismiss()
                            finishActivityByPremium()
                        },
                        // grace export callback
                        {
                            // Incrementing the grace count makes isGraceExportGiven non-zero, so
                            // this branch no longer matches on later exports. For example, 0
                            // becomes 1.
                            dataStoreViewModel.saveOneTimeExportGraceState(dataStoreViewModel.isGraceExportGiven.value + 1)
                            startExportPreviewActivity(content, typeResId, isLiveTranscribe)
                            popupWindow.dismiss()
                        }
                    )
                } else {
                    // Otherwise send the user to the premium screen
                    AnalyticsUtil().analytics(this, getString(analyticsResId))
                    // Every other state stores the chosen type as the premium key and leaves for
                    // the premium screen.
                    viewModel.setPremiumKey(getString(typeResId))
                    popupWindow.dismiss()
                    finishActivityByPremium()
                }
            } else {
                startExportPreviewActivity(content, typeResId, isLiveTranscribe)
            }
            // This runs right after the branch, so in the S1R1 case the popup closes while the
            // rating dialog is still showing.
            clearDim(binding.rootLayout)
            popupWindow.dismiss()
        }
    }








    /**
     * The call below resolves to Activity.startActivity, not the launcher property with the same
     * name, because the launcher has no invoke operator. No result comes back from the preview.
     */
    internal fun startExportPreviewActivity(
        content: String,
        typeResId: Int,
        isLiveTranscribe: Boolean
    ) {
        val intent = Intent(this, ExportPreviewActivity::class.java)
        intent.putExtra("previewString", content)
        intent.putExtra("type", getString(typeResId))
        intent.putExtra("isLiveTranscribe", isLiveTranscribe)
        startActivity(intent)
    }









    /**
     * Pro users who are not marked deleted save and share the SRT file at once. Success is logged
     * only for live transcriptions, while failure is logged for every media type.
     */
    private fun handleSrtExport(content: String, analyticsResId: Int, popupWindow: PopupWindow){
        val fileName = getString(R.string.transcripted_data_srt)

        if (dataStoreViewModel.isProPurchased.value == true && dataStoreViewModel.isProPurchasedDeleted.value == false) {
            val isSaved = ExportUtil.saveSRTToFile(this, content, fileName)
            if(isSaved){
                if (mediaType == getString(R.string.live_transcribe)) AnalyticsUtil().analytics(this, "output_export_" + getString(R.string.srt) + "_success")
                ExportUtil.shareSRTFile(this, fileName)
            }else AnalyticsUtil().analytics(this, "output_export_" + getString(R.string.srt) + "_fail")
            AnalyticsUtil().analytics(this, getString(analyticsResId))
        } else if (
            dataStoreViewModel.isS1R1active.value == true &&
            dataStoreViewModel.isRatingDone.value == false &&
            dataStoreViewModel.isGraceExportGiven.value == 0 &&
            dataStoreViewModel.reviewVersion.value != "1.3"
        ) {
            // S1R1 case

            RatingReviewUtil().popupS1R1(
                this, dataStoreViewModel,
                noCancelClick = {
                    AnalyticsUtil().analytics(this, getString(R.string.export_srt_premium))
                    viewModel.setPremiumKey(getString(R.string.srt))
                    popupWindow.dismiss()
                    finishActivityByPremium()
                },
                // grace export callback
                yesClicked = {
                    dataStoreViewModel.saveOneTimeExportGraceState(dataStoreViewModel.isGraceExportGiven.value + 1)
                    val isSaved = ExportUtil.saveSRTToFile(this, content, fileName)
                    if (isSaved) {
                        // The file is shared only if it was saved.
                        ExportUtil.shareSRTFile(this, fileName)
                    }
                    AnalyticsUtil().analytics(this, getString(analyticsResId))
                    clearDim(binding.rootLayout)
                    popupWindow.dismiss()
                }
            )
        } else {
            // Any other state stores the SRT key as the premium key and leaves for the premium
            // screen.
            AnalyticsUtil().analytics(this, getString(R.string.export_srt_premium))
            viewModel.setPremiumKey(getString(R.string.srt))
            popupWindow.dismiss()
            finishActivityByPremium()
        }
        // This runs right after the branch, including the S1R1 case, where the rating dialog is
        // still open.
        clearDim(binding.rootLayout)
        popupWindow.dismiss()
    }








































    /**
     * Only the overlay drawables are removed. The clickable and enabled flags that applyDim turned
     * off stay as they are.
     */
    internal fun clearDim(parent: ViewGroup) {
        parent.overlay.clear()
    }

    // Darkens the parent with a half-transparent black overlay and disables it
    private fun applyDim(parent: ViewGroup) {
        // The alpha is 127, because 0.5 times 255 is 127.5 and truncates. The bounds use the
        // parent's size at this moment.
        val dim = ColorDrawable(Color.BLACK)
        dim.setBounds(0, 0, parent.width, parent.height)
        dim.setAlpha((0.5f * 255).toInt())
        parent.isClickable = false
        parent.isEnabled = false
        parent.overlay.add(dim)
    }













    /**
     * Pauses playback the same way the other interrupting actions do.
     */
    fun handleShareClick(){
        if (isPlaying) {
            isPlaying = false
            playMedia()
            startTask()
            startCurrentTimeJob()
        }
    }



    /**
     * Pauses playback and shows the shared dialog with draft texts. Save goes to saveDataToDraft
     * and discard closes without saving.
     */
    private fun openDraftConfirmationDialog(){

        AnalyticsUtil().analytics(this@TranscribeAudioActivity, getString(R.string.uploadscreen_back_popup_view))

        if (isPlaying) {
            isPlaying = false
            playMedia()
            startTask()
            startCurrentTimeJob()
        }

        val draftSavingLayoutBinding = PopupDialogDraftConfirmationBinding.inflate(
            layoutInflater
        )

        dialog.setContentView(draftSavingLayoutBinding.root)
        // The dialog is widened to the full width with a transparent background, so only the
        // inflated card shows.
        dialog.window!!.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        dialog.setCancelable(true)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()

        draftSavingLayoutBinding.textViewTitle.text = getString(R.string.draft_saving_title)
        draftSavingLayoutBinding.textViewSubtitle.text = getString(R.string.draft_saving_subtitle)
        ActivityColor.implementCardColors(binding = draftSavingLayoutBinding  ,dataStoreViewModel)

        draftSavingLayoutBinding.buttonSave.setOnClickListener {
            AnalyticsUtil().analytics(this@TranscribeAudioActivity, getString(R.string.uploadscreen_back_save))
            saveDataToDraft()
        }
        draftSavingLayoutBinding.buttonDiscard.setOnClickListener {
            AnalyticsUtil().analytics(this@TranscribeAudioActivity, getString(R.string.uploadscreen_back_discard))
            dismissDialog()
        }
    }
    /**
     * Closes the dialog, refreshes the media list and closes the screen without saving.
     */
    private fun dismissDialog() {
        dialog.dismiss()
        viewModel.refreshMediaList(true)
        finishActivity()
    }
    /**
     * Acts only for new files, that is, when isFromList is false. For a file opened from the list
     * while online, nothing happens and the dialog stays open. When pro is purchased and marked
     * deleted, the audio is uploaded with fromApi false. Otherwise a row with an empty URL is
     * inserted and the screen closes two seconds later.
     */
    private fun saveDataToDraft(){
        if (NoInternetUtil.isConnectedToInternet(this)) {
            if(!isFromList){
                dialog.dismiss()
                showLoaderView()

                if (dataStoreViewModel.isProPurchased.value && dataStoreViewModel.isProPurchasedDeleted.value){
                    fromApi = false
                    storeMediaUriInFBStorage()
                }else{
                    insertFileDataRealm("")
                    CoroutineScope(Dispatchers.Main).launch {
                        delay(2000)
                        viewModel.refreshMediaList(true)
                        finishActivity()
                    }
                }
            }
        }else{
            dialog.dismiss()
            showNoInternetView()
        }
    }

    /**
     * Offers to keep the bottom sheet edits. Save rebuilds and stores the paragraphs through
     * convertMapToJson when online, and discard closes without storing.
     */
    private fun openDataStoreConfirmationDialog(){
        AnalyticsUtil().analytics(this, getString(R.string.item_details_edit_back_popup_view))
        val draftSavingLayoutBinding = PopupDialogDraftConfirmationBinding.inflate(
            layoutInflater
        )

        dialog.setContentView(draftSavingLayoutBinding.root)
        dialog.window!!.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        dialog.setCancelable(true)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()

        draftSavingLayoutBinding.textViewTitle.text = getString(R.string.save_edits)
        draftSavingLayoutBinding.textViewSubtitle.text = getString(R.string.changes_made_will_be_saved_permanently)
        ActivityColor.implementCardColors(binding = draftSavingLayoutBinding  ,dataStoreViewModel)

        draftSavingLayoutBinding.buttonSave.setOnClickListener {
            AnalyticsUtil().analytics(this@TranscribeAudioActivity, getString(R.string.item_details_edit_back_popup_save))
            if (NoInternetUtil.isConnectedToInternet(this@TranscribeAudioActivity)) {
                dialog.dismiss()
                convertMapToJson()
            }else{
                dialog.dismiss()
                showNoInternetView()
            }
        }
        draftSavingLayoutBinding.buttonDiscard.setOnClickListener {
            AnalyticsUtil().analytics(this, getString(R.string.item_details_edit_back_popup_discard))
            dismissDialog()
        }
    }

    /**
     * For video, audio is extracted once and then uploaded. If extraction was already done, the
     * callback jumps straight to transcription. If extraction fails, a row with an empty URL is
     * saved and the screen closes. For audio, a missing local file is recreated from the path and
     * then uploaded.
     */
    private fun storeMediaUriInFBStorage(){
        if (mediaType == getString(R.string.video)){
            val audioPath = audioFile.absolutePath
            try {
                if(!isAudioFetched){
                    Util().freeMemory()
                    doFunExtractingAudioProgress()
                    // The arguments are named, so the extracted mp3 goes to audioPath and the
                    // source is mediaPath's path part.
                    MediaConversion.fetchAudioFromVideo(dstPath = audioPath,srcPath = Uri.parse(mediaPath)?.path?:""){
                        isAudioFetched = true
                        if (it){
                            callbackOnSubmit?.invoke(false)
                        }else{
                            somethingWentWrongToast()
                            showDefaultView()
                            isTranscribing = false
                            insertFileDataRealm("")
                            finishActivity()
                        }
                    }
                }else{
                    callbackOnSubmit?.invoke(true)
                }
            }catch (e:Exception){
                Toast.makeText(this, e.message.toString(), Toast.LENGTH_SHORT).show()
                showDefaultView()
                isTranscribing = false
            }

        }else{
            if (!audioFile.exists()){
                // The path part of mediaPath is parsed back into a URI for createFileFromUri.
                audioFile = MediaConversion.createFileFromUri(this, Uri.parse(mediaPath)?.path?.let { Uri.parse(it) }!!)!!
                callbackOnSubmit?.invoke(false)
            }else{
                callbackOnSubmit?.invoke(false)
            }
            doFunExtractingAudioProgress()
        }
    }

    fun somethingWentWrongToast(){
        Toast.makeText(this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
    }

    /**
     * The first stage animates from 0 to 5 percent over three seconds and the second from 5 to 25
     * percent after a three-second delay. callBackFun's transcription animation then continues
     * from 25.
     */
    private fun doFunExtractingAudioProgress(){
        // Start the first progress
        binding.progressView.progress = 5f
        binding.progressView.duration = 3000L
        binding.progressView.progressAnimate()
        startCountAnimation(0, 5, 3000, binding.tvProgressPercentageStatus)  // 0% to 5% in 3 seconds
        binding.tvProgressStatus.text = getString(R.string.extracting_audio)
        // After 3 seconds, start the second progress (5% to 25%)
        lifecycleScope.launch {
            delay(3000)  // 3-second delay
            binding.progressView.progress = 25f
            binding.progressView.duration = 3000L
            binding.progressView.progressAnimate()
            startCountAnimation(5, 25, 3000, binding.tvProgressPercentageStatus)  // 5% to 25% in 3 seconds
            binding.tvProgressStatus.text = getString(R.string.extracting_audio)
        }
    }

    /**
     * Animates whole numbers into the label with the completion suffix. For example, going from 5
     * to 25 over 3000 ms passes through values such as "15" partway.
     */
    fun startCountAnimation(from: Int, to: Int, duration: Long, textView: TextView) {
        val animator = ValueAnimator.ofInt(from, to).apply {
            this.duration = duration
            addUpdateListener { animation ->
                textView.text = animation.animatedValue.toString().replace(".0", "")+ getString(R.string.percent_completed)
            }
        }
        animator.start()
    }

    private fun initRecyclerView() {
        // Set up RecyclerView with a linear layout manager
        val layoutManager = androidx.recyclerview.widget.LinearLayoutManager(
            this,
            androidx.recyclerview.widget.LinearLayoutManager.VERTICAL,
            false
        )
        binding.recyclerviewTranscribedSpeech.layoutManager = layoutManager
        binding.recyclerviewTranscribedSpeech.adapter =  adapter
    }

    fun getSeekbarCounter() : SeekbarCounter{
        return seekbarCounter
    }
    /**
     * Starts the counter from initalTime on the first call only. The bar's maximum is in
     * milliseconds, so 90 seconds becomes 90000.
     */
    private fun startTask() {
        if (!isSeekBarStarted) {
            seekbarCounter.startCountdown(initalTime, player?.duration)
            isSeekBarStarted=true
            binding.seekBar.max = mediaDuration*1000
        }
    }
    //for animation while audio is playing
    private fun startCurrentTimeJob() {
        // Runs every 30 ms on the main thread until it is cancelled, the player is null or
        // playWhenReady turns false. Each launch starts a separate loop and the newest one is kept
        // in job.
        job = CoroutineScope(Dispatchers.Main).launch {
            while (isActive && player!=null) {
                val currentPosition = player!!.currentPosition / 1000
                if(player!!.playWhenReady) {
                    if (currentPosition <= player!!.currentPosition) {
                        if (player!!.isPlaying) {
                            try {
                                // Some locales format the decimal separator as U+066B
                                val currentPlaybackTimeInSeconds=String.format(Locale.US, "%.4f",(player?.currentPosition?.toDouble()?.div(1000))).replace('\u066B','.').toDouble()
                                    // The time is in seconds to four decimals. For example, 12345
                                    // ms becomes 12.345. Every item's paragraphs are scanned for
                                    // one whose inclusive range holds that time.
                                    adapter.getDataList().forEach {
                                        for (i in it.paragraph.indices) {
                                            if (it.paragraph[i].start <= currentPlaybackTimeInSeconds &&
                                                currentPlaybackTimeInSeconds <= it.paragraph[i].end) {
                                                // k indexes the item's words list. On both load
                                                // paths in this class, that list holds the whole
                                                // transcript's words.
                                                for (k in it.words.indices) {
                                                    if (it.words[k].start <= currentPlaybackTimeInSeconds &&
                                                        currentPlaybackTimeInSeconds <= it.words[k].end) {
                                                        // For a middle word, the neighbours one and two
                                                        // places away are passed along, with two-away
                                                        // neighbours empty at the edges. The current word is
                                                        // looked up in item 0's words, which is the same
                                                        // shared list.
                                                        if (k > 0 && k < it.words.size - 1) {
                                                            val previousWord = it.words[k - 1].word
                                                            val currentWord = highlightCurrentWord(
                                                                adapter.getDataList()[0],
                                                                currentPlaybackTimeInSeconds,
                                                            )
                                                            val nextWord = it.words[k + 1].word
                                                            val skipNextWord =
                                                                if (k < it.words.size - 2) it.words[k + 2].word else ""
                                                            val skipPreviosWord =
                                                                if (k > 1) it.words[k - 2].word else ""
                                                            adapter.highlightText(
                                                                currentPlaybackTimeInSeconds,
                                                                currentWord,
                                                                i, previousWord, nextWord, skipNextWord, skipPreviosWord
                                                            )
                                                            // The list scrolls one row past the active paragraph
                                                            // unless it is the last one. For example, with five
                                                            // paragraphs, time in paragraph 2 scrolls to 3 and
                                                            // time in paragraph 4 stays at 4.
                                                            if (i == it.paragraph.size - 1) {
                                                                binding.recyclerviewTranscribedSpeech.smoothScrollToPosition(
                                                                    i
                                                                )
                                                            } else {
                                                                binding.recyclerviewTranscribedSpeech.smoothScrollToPosition(
                                                                    i + 1
                                                                )
                                                            }
                                                        } else {
                                                            // The first word has no previous words. Its own text
                                                            // is also passed as the next word.
                                                            if (k == 0) {
                                                                adapter.highlightText(
                                                                    currentPlaybackTimeInSeconds,
                                                                    it.words[0].word,
                                                                    i, "", it.words[0].word, "", ""
                                                                )
                                                                if (i == it.paragraph.size - 1) {
                                                                    binding.recyclerviewTranscribedSpeech.smoothScrollToPosition(
                                                                        i
                                                                    )
                                                                } else {
                                                                    binding.recyclerviewTranscribedSpeech.smoothScrollToPosition(
                                                                        i + 1
                                                                    )
                                                                }
                                                            } else {
                                                                // The last word has no following words.
                                                                if (k == it.words.size - 1 ) {
                                                                    val previousWord =
                                                                        it.words[k - 1].word
                                                                    val currentWord =
                                                                        highlightCurrentWord(
                                                                            adapter.getDataList()[0],
                                                                            currentPlaybackTimeInSeconds,
                                                                        )
                                                                    adapter.highlightText(
                                                                        currentPlaybackTimeInSeconds,
                                                                        currentWord,
                                                                        i, previousWord, "", "", ""
                                                                    )
                                                                    if (i == it.paragraph.size - 1) {
                                                                        binding.recyclerviewTranscribedSpeech.smoothScrollToPosition(
                                                                            i
                                                                        )
                                                                    } else {
                                                                        binding.recyclerviewTranscribedSpeech.smoothScrollToPosition(
                                                                            i + 1
                                                                        )
                                                                    }
                                                                }
                                                            }
                                                        }
                                                        // The search stops at the first word that covers the
                                                        // time. The paragraph and item loops carry on.
                                                        break
                                                    }
                                                }
                                            }
                                        }

                                    }
                                }
                            catch (e: Exception) {
                                       e.printStackTrace()
                            }

                        }
                    } else {
                        player?.playWhenReady = false
                    }
                } else {
                    // Ends this loop once the player no longer wants to play, for example after a
                    // pause.
                    return@launch
                }
                // A 30 ms delay gives roughly 33 highlight updates per second.
                delay(30)    //UI Refresh Rate
            }
        }
    }
    /**
     * Returns the first word whose inclusive range covers the position, or null in a gap. For
     * example, with "hi" at 0.0 to 0.4 and "there" at 0.5 to 0.9, 0.45 gives null.
     */
    private fun highlightCurrentWord(
        transcribedSentence: TranscribedSentenceModel,
        currentPosition: Double,
    ): String? {
        for (word in transcribedSentence.words) {
            if (currentPosition >= word.start && currentPosition <= word.end) {
                return word.word
            }
        }
        return null
    }
    /**
     * A missing string extra becomes the text "null" through the string template, not an empty
     * string. The duration is in seconds and also labels the end time.
     */
    private fun getIntentData() {
        if (intent?.extras != null) {
            mediaPath = "${intent.getStringExtra("MediaPath")}"
            mediaType = "${intent.getStringExtra("MediaType")}"
            isFromList = intent.getBooleanExtra("isFromList", false)
            fileId = "${intent.getStringExtra("FileId")}"
            mediaDuration = intent.getIntExtra("duration", 0)
            fileSize = intent.getLongExtra("FileSize",0L)
            binding.tvEndTime.text = MediaConversion.formatSeconds(mediaDuration.toFloat())
            if (mediaType == getString(R.string.video)){
                binding.tvButton.text = getString(R.string.transcribe_video)
            }else{
                binding.tvButton.text = getString(R.string.transcribe_audio)
            }
            println("${mediaType}MEDIA TYPEEEEEEEEEEEEEEEE")
        }
        // Video shows the player view at 170sdp with the video play icon. Mic recordings and all
        // other types collapse the player to zero height and show an icon instead.
        if (mediaType == getString(R.string.video)) {
            binding.ivVideo.visibility = View.VISIBLE
            binding.ivAudio.visibility = View.GONE
            binding.ivMusicSingle.visibility = View.GONE
            val params: ViewGroup.LayoutParams = binding.exoplayerView.layoutParams
            params.height = resources.getDimensionPixelSize(R.dimen._170sdp)
        } else if (mediaType == getString(R.string.mic_recording)) {
            binding.ivVideo.visibility = View.GONE
            binding.ivAudio.visibility = View.VISIBLE
            binding.ivMusicSingle.visibility = View.VISIBLE
            binding.ivMusicSingle.setImageResource(R.drawable.ic_audio_mic)
            val params: ViewGroup.LayoutParams = binding.exoplayerView.layoutParams
            params.height = resources.getDimensionPixelSize(R.dimen._0sdp)
        } else {
            binding.ivVideo.visibility = View.GONE
            binding.ivAudio.visibility = View.VISIBLE
            binding.ivMusicSingle.visibility = View.VISIBLE
            binding.ivMusicSingle.setImageResource(R.drawable.ic_music_single)
            val params: ViewGroup.LayoutParams = binding.exoplayerView.layoutParams
            params.height = resources.getDimensionPixelSize(R.dimen._0sdp)
        }
    }



    /**
     * Plays or pauses both the player and the counter according to isPlaying, and swaps both play
     * icons to match. Live transcriptions also log a play or pause event.
     */
    private fun playMedia() {
        if (isPlaying) {
            if (mediaType == getString(R.string.live_transcribe)) {
                AnalyticsUtil().analytics(
                    this,
                    getString(R.string.livetranscription_output_play)
                )
            }
            player?.play()
            seekbarCounter.resumeCountdown(initalTime)
            binding.ivVideo.setImageResource(R.drawable.ic_pause_media)
            binding.ivAudio.setImageResource(R.drawable.ic_pause_media)
        } else {
            if (mediaType == getString(R.string.live_transcribe)) {
                AnalyticsUtil().analytics(
                    this,
                    getString(R.string.livetranscription_output_pause)
                )
            }
            player?.pause()
            seekbarCounter.pauseCountdown()
            binding.ivVideo.setImageResource(R.drawable.ic_play_media)
            binding.ivAudio.setImageResource(R.drawable.ic_play_media)
        }
    }

    /**
     * Builds a new player that starts at the saved item and position. The previous player is
     * released and replaced only at the end, so the pause call below acts on the previous player.
     */
    internal fun initializePlayer() {
        binding.apply {
            seekBar.progress = 0
            tvStartTime.text = getString(R.string.empty_val)
            val player1 = ExoPlayer.Builder(this@TranscribeAudioActivity)
                .build()
            exoplayerView.player = player1
            val mediaItem = MediaItem.fromUri(mediaPath)
            player1.apply {
                setMediaItem(mediaItem)
                setMediaItems(listOf(mediaItem), mediaItemIndex, playbackPosition)
                prepare()
            }
            player?.pause()
            isPlaying = false
            playMedia()
            lifecycleScope .launch{
                delay(300)
                // The bar's maximum is set in milliseconds after 300 ms, but only if the saved
                // playWhenReady is true.
                if (playWhenReady) {
                    seekBar.max = mediaDuration * 1000
                }
            }

            seekBar.setOnSeekBarChangeListener(object: SeekBar.OnSeekBarChangeListener {
                // A user drag pauses playback and the counter, then seeks to the dragged
                // millisecond. For example, progress 30000 seeks to 30 seconds and the label shows
                // formatSeconds(30.0).
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    if (fromUser) {
                        isPlaying=false
                        playMedia()
                        seekbarCounter.pauseCountdown()
                        player?.seekTo(progress.toLong())
                        initalTime = progress
                        val currentTime = player!!.currentPosition  / 1000
                        binding.tvStartTime.text = MediaConversion.formatSeconds(currentTime.toFloat())
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {}

                // Playback resumes on release only when it was playing before the drag.
                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                        if(isAlreadyPlaying){
                            isPlaying = true
                            playMedia() }
                }
            })
            // The old player is released and the new one becomes the player in use.
            player?.release()
            player = player1
        }
    }

    /**
     * Registers the network callback again and rebuilds the player that onPause or onStop
     * released.
     */
    override fun onResume() {
        super.onResume()
        registerConnectivityManager()
        if (player == null) {
            initializePlayer()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterConnectivityManager()
    }

    /**
     * Unregisters the network callback, rewinds, stops the counter and releases the player. The
     * position that releasePlayer saves is read after the seek to 0.
     */
    override fun onPause() {
        super.onPause()
        unregisterConnectivityManager()
        try {
            player?.seekTo(0)
            binding.seekBar.progress = 0
            initalTime = 0
            seekbarCounter.stopCountdown()
            binding.tvStartTime.text = getString(R.string.empty_val)
            releasePlayer()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Repeats the onPause reset. With the player already released, the null-safe calls have
     * nothing to act on.
     */
    override fun onStop() {
        super.onStop()

        try {
            player?.seekTo(0)
            binding.seekBar.progress = 0
            initalTime = 0
            seekbarCounter.stopCountdown()
            binding.tvStartTime.text = getString(R.string.empty_val)
            releasePlayer()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Saves the position, item index and play intent before releasing, and then sets player to
     * null so onResume knows to rebuild it.
     */
    private fun releasePlayer() {
        player?.let { exoPlayer ->
            playbackPosition = exoPlayer.currentPosition
            mediaItemIndex = exoPlayer.currentMediaItemIndex
            playWhenReady = exoPlayer.playWhenReady
            exoPlayer.release()
        }
        player = null
    }

    /**
     * Video has its audio extracted unless that is already done, and success goes to the
     * callback's transcription path. Audio recreates a missing local file and then transcribes.
     * Reading audioFile before it is set throws, and the catch below turns that into the error
     * view.
     */
    private fun transcribeMedia() {

        if (isTranscriptionInProgress) {
            // Already running, skip
            return
        }

        isTranscriptionInProgress = true

        if (mediaType == getString(R.string.video)) {
            try {
                // This local copy shadows the property for the extraction below.
                val audioFile = this.audioFile
                val path = audioFile.absolutePath
                Util().freeMemory()

                binding.progressView.apply {
                    progress = 5f
                    duration = 3000
                    progressAnimate()
                }
                startCountAnimation(0, 5, 3000, binding.tvProgressPercentageStatus)
                binding.tvProgressStatus.text = getString(R.string.extracting_audio)

                lifecycleScope.launch {
                    delay(3000)
                    binding.progressView.apply {
                        progress = 25f
                        duration = 3000
                        progressAnimate()
                    }
                    startCountAnimation(5, 25, 3000, binding.tvProgressPercentageStatus)
                    binding.tvProgressStatus.text = getString(R.string.extracting_audio)

                }

                if(!isAudioFetched) {
                    MediaConversion.fetchAudioFromVideo(Uri.parse(mediaPath)?.path ?: "", path) { success ->
                        isAudioFetched = true
                        if (success) callbackOnSubmit?.invoke(true)
                        else{
                            somethingWentWrongToast()
                            showDefaultView()
                            isTranscriptionInProgress = false
                            isTranscribing = false


                        }
                    }
                }else{
                    callbackOnSubmit?.invoke(true)
                }
            }catch(e:Exception){
                showDefaultView()
                somethingWentWrongToast()
                isTranscriptionInProgress = false
                isTranscribing = false
            }
        } else {
            try {


                if (!audioFile.exists()) {
                    this.audioFile = MediaConversion.createFileFromUri(this, Uri.parse(mediaPath)?.path?.let { Uri.parse(it) }!!)!!
                    callbackOnSubmit?.invoke(true)
                } else {
                    callbackOnSubmit?.invoke(true)
                }
            }
            catch (e: Exception) {

               showDefaultView()
                somethingWentWrongToast()
                isTranscriptionInProgress = false
                isTranscribing = false

            }
        }
    }




    /**
     * Pauses playback and opens a bottom sheet for editing the speaker name and text. The save
     * button looks enabled, at full alpha, only when both fields are non-empty, and saving is
     * applied only at full alpha.
     */
    override fun onClickItem(data: TranscribedSentenceModel, position: Int, speakerName: String) {
        this.position=position

        // Check Player is Playing or Not
        if (isPlaying) {
            isPlaying = false
            playMedia()
            startTask()
            startCurrentTimeJob()
        }

        // Show Bottom Sheet Dialog for edit transcript
        val bottomSheetBinding = LayoutBottomSheetBinding.inflate(layoutInflater)
        val bottomSheetDialog =
            BottomSheetDialog(this@TranscribeAudioActivity, R.style.BottomSheetDialog)
        bottomSheetDialog.setContentView(bottomSheetBinding.root)
        // The sheet cannot be cancelled by outside taps or back, so only its two buttons close it.
        bottomSheetDialog.setCancelable(false)
        bottomSheetDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        bottomSheetDialog.show()
        bottomSheetBinding.etSpeechText.requestFocus()
        showKeyboard(bottomSheetBinding.etSpeechText)

        // Activity Color
        ActivityColor.implementBottomSheetColors(
            bottomSheetBinding, dataStoreViewModel, this@TranscribeAudioActivity
        )
        // Both fields are filled before the watchers below are attached, so the initial alpha
        // comes from the explicit check that follows.
        bottomSheetBinding.etSpeechText.setText(data.transcribeSpeech)

        bottomSheetBinding.etSpeakerText.setText(speakerName)

        // Check Having any Text Changes in Edit Text
        if (bottomSheetBinding.etSpeakerText.text.toString()
                .isNotEmpty() && bottomSheetBinding.etSpeechText.text.toString().isNotEmpty()
        ) {
            bottomSheetBinding.btnSave.alpha = 1.0f
        } else {
            bottomSheetBinding.btnSave.alpha = 0.5f
        }

        // Check Text Changes listener
        bottomSheetBinding.etSpeakerText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // Both watchers apply the same rule. The alpha is 1.0 only when both fields are
            // non-empty, and 0.5 otherwise.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (bottomSheetBinding.etSpeakerText.text.toString().isEmpty()) {
                    bottomSheetBinding.btnSave.alpha = 0.5f
                } else {
                    if (bottomSheetBinding.etSpeakerText.text.toString()
                            .isNotEmpty() && bottomSheetBinding.etSpeechText.text.toString()
                            .isNotEmpty()
                    ) {
                        bottomSheetBinding.btnSave.alpha = 1.0f
                    } else {
                        bottomSheetBinding.btnSave.alpha = 0.5f
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        bottomSheetBinding.etSpeechText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (bottomSheetBinding.etSpeechText.text.toString().isEmpty()) {
                    bottomSheetBinding.btnSave.alpha = 0.5f
                } else {
                    if (bottomSheetBinding.etSpeechText.text.toString()
                            .isNotEmpty() && bottomSheetBinding.etSpeakerText.text.toString()
                            .isNotEmpty()
                    ) {
                        bottomSheetBinding.btnSave.alpha = 1.0f
                    } else {
                        bottomSheetBinding.btnSave.alpha = 0.5f
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        // Discard Button Listener
        bottomSheetBinding.btnDiscard.setOnClickListener { bottomSheetDialog.dismiss() }

        // Save Button Listener
        bottomSheetBinding.btnSave.setOnClickListener {
            // Closes the sheet and pauses playback first. The alpha acts as the gate for whether
            // the edit is applied.
            bottomSheetDialog.dismiss()
            isPlaying=false
            playMedia()
            if (bottomSheetBinding.btnSave.alpha == 1.0f) {
                isDataChanges = true
                try {
                    // Every item with the old speaker name is renamed, but only the tapped item
                    // gets the new text. For example, if items 0 and 2 are "Speaker 1" and item 2
                    // is tapped, both are renamed and only item 2's text changes.
                    for (count in adapter.getDataList().indices) {
                        if (adapter.getDataList()[count].speakerName == speakerName) {
                            adapter.getDataList()[count].speakerName =
                                bottomSheetBinding.etSpeakerText.text.toString()
                            if (count==position){
                                adapter.getDataList()[position].transcribeSpeech =
                                    bottomSheetBinding.etSpeechText.text.toString()
                            }
                            adapter.notifyDataSetChanged()

                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }


    // Save the transcription response locally, then show the result
    fun initResponseToLocalDatabase(body: SpeechToTextResponse?){
        if (body != null) {
        // The parsing and saving run on the IO dispatcher; the completion handler then hops back
        // to Main, because finishTranscription touches views and may launch an activity.
        CoroutineScope(Dispatchers.Unconfined).launch {
            withContext(CoroutineScope(Dispatchers.IO).coroutineContext)
            {
                storeTranscribedResponse(body)
            }
        }.invokeOnCompletion {
            // invokeOnCompletion also fires when the parsing block throws, so the finish runs
            // even if parsing failed partway.
            CoroutineScope(Dispatchers.Main).launch {
                // The response duration replaces the intent duration, rounded to whole seconds.
                // For example, 12.6 becomes 13.
                if (body.metadata != null) {
                    if (body.metadata!!.duration != null) {
                        mediaDuration = body.metadata!!.duration!!.roundToInt()
                    }
                }
                finishTranscription()
            }
        }
        } else {
            // A null body logs a failure, resets the view and allows another attempt.
            AnalyticsUtil().analytics(this@TranscribeAudioActivity, getString(R.string.transcribe_fail))
            showDefaultView()
            somethingWentWrongToast()
            isTranscribing = false
        }
    }
    // redirect to export activity when transcriping
    fun redirectExportScreen(){
        // Clears the list, then deducts the duration from the first limit that covers it, checking
        // free, then monthly, then extra. For example, with free 30, monthly 100, extra 50 and a
        // duration of 60, monthly drops to 40 and timeLimit from 180 to 120. If no limit covers
        // the duration, nothing is deducted.
        adapter.getDataList().clear()
        showDefaultView()
        isTranscribing = false
        // Analytics
        AnalyticsUtil().analytics(this@TranscribeAudioActivity, getString(R.string.transcribe_success))
        if(!isTimeDeducted){
            // Deduct the media duration from the first limit that covers it
                if(dataStoreViewModel.readTimeLimitFree.value.toString().toInt()>=mediaDuration){
                    timeLimit=(timeLimit.toInt()-mediaDuration).toString()
                    dataStoreViewModel.saveTimeLimitFree((dataStoreViewModel.readTimeLimitFree.value.toString().toInt()-mediaDuration).toString())
                    isTimeDeducted=true
                }else if(dataStoreViewModel.readTimeLimitMonthly.value.toString().toInt()>=mediaDuration){
                    timeLimit=(timeLimit.toInt()-mediaDuration).toString()
                    dataStoreViewModel.saveTimeLimitMonthly((dataStoreViewModel.readTimeLimitMonthly.value.toString().toInt()-mediaDuration).toString())
                    isTimeDeducted=true
                }else if(dataStoreViewModel.readTimeLimitExtra.value.toString().toInt()>=mediaDuration) {
                    timeLimit=(timeLimit.toInt()-mediaDuration).toString()
                    dataStoreViewModel.saveTimeLimitExtra((dataStoreViewModel.readTimeLimitExtra.value.toString().toInt()-mediaDuration).toString())
                    isTimeDeducted=true
                }
                // Sync the remaining time limits to Firestore
                firebaseFirestoreModel.updateFreeTimeLimit(userId,dataStoreViewModel.readTimeLimitFree.value)
                firebaseFirestoreModel.updateAddOnTimeLimit(userId,dataStoreViewModel.readTimeLimitExtra.value)
                firebaseFirestoreModel.updateProTimeLimit(userId,dataStoreViewModel.readTimeLimitMonthly.value)

        }
        // Redirect to Speech to Text Export Activity
        isRedirected = true
        val transcribeExport =
            Intent(this@TranscribeAudioActivity, TranscriptionExportActivity::class.java)
        transcribeExport.putExtra("MediaPath", mediaPath)
        // The export screen always receives the video type string, whatever the media type is.
        transcribeExport.putExtra("MediaType", getString(R.string.video))
        transcribeExport.putExtra("isFromList", false)
        transcribeExport.putExtra("FileId",fileId)
        transcribeExport.putExtra("duration",mediaDuration)
        // It is launched through the result launcher, so a non-empty resultKey from the export
        // screen closes this screen too.
        startActivity.launch(transcribeExport)
    }
    // transcribe data from asr api
    fun processChannelData(
        channelData: SpeechToTextResponse.Results.Channels,
        wordArrayDB: RealmList<Word>,
        paraArrayDB: RealmList<Paragraph>,
        wordModel: ArrayList<WordModel>,
        paraModel: ArrayList<ParagraphModel>,
        sentenceModel: ArrayList<SentenceModel>,
        sentenceArrayDB: RealmList<Sentence>
    ) {
        // Every alternative is processed, and the word and paragraph lists are shared across
        // alternatives and paragraphs, so each one keeps growing over the whole channel; each
        // paragraph gets sentence lists of its own.
        for (m in channelData.alternatives.indices) {
            val alternativesData = channelData.alternatives[m]
            processAlternativesData(alternativesData, wordArrayDB, wordModel)
            for (n in alternativesData.paragraphs.paragraphs.indices) {
                // Each paragraph gets new sentence lists, while the word and paragraph model lists
                // are shared.
                processParagraphData(
                    alternativesData.paragraphs.paragraphs[n],
                    ArrayList(),
                    RealmList(),
                    paraArrayDB,
                    paraModel,
                    wordModel
                )
            }
        }
    }

    // The form storeTranscribedResponse calls: the same walk, also noting each new speaker's name
    // and number and copying this channel's words into wordsDataJson; no colours are assigned.
    @JvmName("processChannelDataWithSpeakers")
    fun processChannelData(
        channelData: SpeechToTextResponse.Results.Channels,
        wordArrayDB: RealmList<Word>,
        paraArrayDB: RealmList<Paragraph>,
        speakerNames: ArrayList<String>,
        speakerColors: ArrayList<String>,
        speakerIds: ArrayList<String>,
        wordsDataJson: RealmList<Word>
    ) {
        // The word count is recorded before the walk so that only this channel's words are copied.
        // For example, with 100 words already present and 40 added, subList(100, 140) is copied.
        val firstWord = wordArrayDB.size
        processChannelData(channelData, wordArrayDB, paraArrayDB, ArrayList<WordModel>(), ArrayList<ParagraphModel>(), ArrayList<SentenceModel>(), RealmList<Sentence>())
        wordsDataJson.addAll(wordArrayDB.subList(firstWord, wordArrayDB.size))
        channelData.alternatives.flatMap { it.paragraphs.paragraphs }.forEach {
            // The name is the speaker string resource followed by the speaker number. Each name
            // and id is recorded only once, in first-seen order.
            val name = "${getString(R.string.speaker)}${it.speaker}"
            if (name !in speakerNames) {
                speakerNames.add(name)
                speakerIds.add(it.speaker.toString())
            }
        }
    }

    /**
     * Each response word is copied twice, into a WordModel for the list and into a Realm Word for
     * storage, in response order.
     */
    private fun processAlternativesData(
        alternativesData: SpeechToTextResponse.Results.Channels.Alternatives,
        wordArrayDB: RealmList<Word>,
        wordModel: ArrayList<WordModel>
    ) {
        for (i in alternativesData.words.indices) {
            val words = alternativesData.words[i]
            wordModel.add(
                WordModel(
                    confidence = words.confidence,
                    end = words.end,
                    punctuatedWord = words.punctuatedWord,
                    speaker = words.speaker,
                    speakerConfidence = words.speakerConfidence,
                    start = words.start,
                    word = words.word
                )
            )
            wordArrayDB.add(
                Word().apply {
                    confidence = words.confidence
                    end = words.end
                    punctuatedWord = words.punctuatedWord
                    speaker = words.speaker
                    speakerConfidence = words.speakerConfidence
                    start = words.start
                    word = words.word
                }
            )
        }
    }

    /**
     * The paragraph transcript is its sentence texts joined with no separator added. The sentence
     * lists passed in become both the model's and the Realm object's sentences.
     */
    private fun processParagraphData(
        paragraphData: SpeechToTextResponse.Results.Channels.Alternatives.Paragraphs.Paragraph,
        sentenceModel: ArrayList<SentenceModel>,
        sentenceArrayDB: RealmList<Sentence>,
        paraArrayDB: RealmList<Paragraph>,
        paraModel: ArrayList<ParagraphModel>,
        wordModel: ArrayList<WordModel>
    ) {
        val stringBuffer = StringBuffer()
        for (s in paragraphData.sentences.indices) {
            stringBuffer.append(paragraphData.sentences[s].text)
            sentenceModel.add(
                SentenceModel(
                    end = paragraphData.sentences[s].end,
                    start = paragraphData.sentences[s].start,
                    text = paragraphData.sentences[s].text
                )
            )
            sentenceArrayDB.add(
                Sentence().apply {
                    setEnd(paragraphData.sentences[s].end)
                    setStart(paragraphData.sentences[s].start)
                    setText(paragraphData.sentences[s].text)
                }
            )
        }
        paraModel.add(
            ParagraphModel(
                end = paragraphData.end,
                numWords = paragraphData.numWords,
                sentences = sentenceModel,
                start = paragraphData.start,
                transcript = stringBuffer.toString(),
                speakerName = "${getString(R.string.speaker)}${paragraphData.speaker}"
            )
        )
        paraArrayDB.add(
            Paragraph().apply {
                end = paragraphData.end
                numWords = paragraphData.numWords
                sentences = sentenceArrayDB
                transcript = stringBuffer.toString()
                start = paragraphData.start
                speakerName = "${getString(R.string.speaker)}${paragraphData.speaker}"
            }
        )
        // The new list item shares the growing word and paragraph lists, which keeps item k
        // aligned with paragraph k.
        val transcribedSentenceModel = TranscribedSentenceModel(
            speakerName = "${getString(R.string.speaker)}${paragraphData.speaker}",
            transcribeSpeech = stringBuffer.toString(),
            words = wordModel, paragraph = paraModel
        )
        // Skips a model equal to one already in the adapter, as decided by its equals.
        if (!adapter.getDataList().contains(transcribedSentenceModel)) {
            adapter.getDataList().add(transcribedSentenceModel)
        }
    }


    // Toggle views between transcribed mode and media mode
    fun initTranscribedModeViews() {
        Log.wtf("themeCheck", "Coming")
        // List mode needs both a transcription and at least one item. It shows the list and
        // export, hides the transcribe and punctuation controls, and rewinds playback.
        if (isTranscribe && adapter.getDataList().size > 0) {
            binding.recyclerviewTranscribedSpeech.visibility = View.VISIBLE
            if (mediaType == getString(R.string.live_transcribe)) {
                binding.fabLottie.visibility = View.VISIBLE
            }
            binding.cvTranscribeMedia.visibility = View.GONE
            binding.llPunctuationLayout.visibility = View.GONE
            binding.llExport.visibility = View.VISIBLE
            Util().freeMemory()
            player?.seekTo(0)
            binding.seekBar.progress = 0
            initalTime = 0
            seekbarCounter.stopCountdown()
            binding.tvStartTime.text = getString(R.string.empty_val)
        } else {
            Log.wtf("themeCheck", "Coming Inside")
            binding.recyclerviewTranscribedSpeech.visibility = View.GONE
            binding.cvTranscribeMedia.visibility = View.VISIBLE
            binding.llPunctuationLayout.visibility = View.VISIBLE
            binding.llExport.visibility = View.GONE
            binding.fabLottie.visibility = View.GONE
            binding.fabLottie.z = -1.0f
        }
    }

    /**
     * Rebuilds the paragraphs from the edited list. For each index, the adapter item and its own
     * paragraph at that same index supply the timing and sentences, while the item supplies the
     * possibly edited text and speaker. The stored words are kept unchanged.
     */
    private fun convertMapToJson() {
        val paragraphArray = RealmList<Paragraph>()
        var updatedParagraph = ""
        var srtTranscript = ""
        var conversionFailed = false
        val updatedWords = fileEntry.wordsDataStr
        showLoaderView()
        // Runs on IO. The result variables are written here and read in the completion handler
        // after the job ends.
        val dataBaseJob = CoroutineScope(Dispatchers.IO).launch {
            try {
                for (topList in 0 until adapter.getDataList().size) {
                    val itemData = adapter.getDataList()[topList]
                    val paragraphModel: ParagraphModel = itemData.paragraph[topList]
                    val fullTranscription = StringBuffer()
                    val sentenceArray = RealmList<Sentence>()
                    for (sentenceID in 0 until paragraphModel.sentences.size) {
                        val sentenceModel = paragraphModel.sentences[sentenceID]
                        fullTranscription.append(sentenceModel.text)
                        val sentenceData = Sentence()
                        sentenceData.setEnd(sentenceModel.end)
                        sentenceData.setStart(sentenceModel.start)
                        sentenceData.setText(sentenceModel.text)
                        sentenceArray.add(sentenceData)
                    }
                    paragraphArray.add(Paragraph().apply {
                        end = paragraphModel.end
                        numWords = paragraphModel.numWords
                        sentences = sentenceArray
                        transcript = adapter.getDataList()[topList].transcribeSpeech
                        start = paragraphModel.start
                        speakerName = adapter.getDataList()[topList].speakerName
                    })
                }
                // Of the three values returned, the first is the paragraph JSON and the third is
                // the SRT text.
                val (updateData, _, srtFileData) = JsonConversion().convertListToJsonStream(
                    paragraphArray
                )
                updatedParagraph = updateData
                srtTranscript = srtFileData
            } catch (e: OutOfMemoryError) {
                conversionFailed = true
                e.printStackTrace()
            } catch (e: Exception) {
                conversionFailed = true
                e.printStackTrace()
            }
        }
        // Once the conversion is done, store the result locally and remotely, then close the screen;
        // if the conversion did not complete, nothing is stored and the screen stays open
        dataBaseJob.invokeOnCompletion {
            if (conversionFailed) {
                runOnUiThread {
                    hideLoaderView()
                    somethingWentWrongToast()
                }
                return@invokeOnCompletion
            }
            // The database row and the Firestore paragraphs are updated before the screen closes
            // on the UI thread.
            try {
                databaseViewModel.updateTranscribedDataInFileEntry(
                    fileId, updatedWords, updatedParagraph, "", srtTranscript
                )
                firebaseFirestoreModel.updateParagraphData(
                    userId, fileId, paragraphArray
                )
                runOnUiThread {
                    hideLoaderView()
                    finishActivity()
                }
            } catch (e: Exception) {
                // When storing throws, the screen still closes.
                hideLoaderView()
                finishActivity()
            }
        }
    }

    private fun showKeyboard(view: EditText) {
        // SHOW_IMPLICIT asks for the keyboard without forcing it.
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    private fun setConnectivityManager() {
        connectivityManager = getSystemService(
            Context.CONNECTIVITY_SERVICE
        ) as ConnectivityManager
        // Network callbacks arrive off the main thread, so both handlers move to Main before
        // touching the activity.
        networkCallBack = object : NetworkCallback() {
            override fun onAvailable(network: Network) {
                CoroutineScope(Dispatchers.Main).launch {
                    handleNetworkAvailable(this@TranscribeAudioActivity)
                }
            }

            override fun onLost(network: Network) {
                CoroutineScope(Dispatchers.Main).launch {
                    handleNetworkLost(this@TranscribeAudioActivity)
                }
            }
        }
    }

    /**
     * Called from both initFun and onResume, and the flag keeps the callback from being registered
     * twice. Failures are only printed.
     */
    private fun registerConnectivityManager() {
        try {
            if (!isNetworkCallbackRegistered) {
                connectivityManager?.registerDefaultNetworkCallback(networkCallBack)
                isNetworkCallbackRegistered = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun handleNetworkAvailable(activity: TranscribeAudioActivity) {
        activity.markInternetAvailable()
    }

    private fun handleNetworkLost(activity: TranscribeAudioActivity) {
        // Losing the default network sets the shared internet flag to false.
        activity.viewModel.isInternetAvailable.value = false
    }

    /**
     * Called from onPause and onDestroy. The flag makes the second call do nothing.
     */
    private fun unregisterConnectivityManager() {
        try {
            if (isNetworkCallbackRegistered) {
                connectivityManager?.unregisterNetworkCallback(networkCallBack)
                isNetworkCallbackRegistered = false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
