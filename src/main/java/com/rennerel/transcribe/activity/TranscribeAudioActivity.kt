package com.rennerel.transcribe.activity

import android.app.Dialog
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.media3.exoplayer.ExoPlayer
import com.rennerel.transcribe.R
import com.rennerel.transcribe.adapter.SpeechToTextAdapter
import com.rennerel.transcribe.data.modelclass.FileEntry
import com.rennerel.transcribe.data.modelclass.Paragraph
import com.rennerel.transcribe.databinding.ActivityTranscribeAudioBinding
import com.rennerel.transcribe.utils.analytics.AnalyticsUtil
import com.rennerel.transcribe.utils.mediautils.MediaConversion
import com.rennerel.transcribe.utils.seekbar.SeekbarCounter
import com.rennerel.transcribe.viewmodel.AuthViewModel
import com.rennerel.transcribe.viewmodel.DataStoreViewModel
import com.rennerel.transcribe.viewmodel.DatabaseFileEntryViewModel
import com.rennerel.transcribe.viewmodel.FirebaseFirestoreViewModel
import com.rennerel.transcribe.viewmodel.FirebaseStorageViewModel
import com.rennerel.transcribe.viewmodel.SharedViewModel
import com.rennerel.transcribe.viewmodel.TranscribeViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint
class TranscribeAudioActivity : AppCompatActivity(),
    View.OnClickListener,
    SpeechToTextAdapter.OnClick {
    var paragraphData: List<Paragraph>? = null
    private var position: Int = 0
    private var initalTime: Int = 0
    private var isSeekBarStarted: Boolean = false
    private var isPlaying: Boolean = false
    private var isTranscriptionInProgress: Boolean = false
    private var job: Job? = null
    internal var timeLimit: String = ""
    private var startActivity: ActivityResultLauncher<Intent>? = null
    private var startAiChatActivity: ActivityResultLauncher<Intent>? = null
    private var fromApi = false
    internal var isToastShow = false
    internal var transcriptedData: String = ""
    internal var isDataOverLimit: Boolean = false
    internal var isTimeDeducted: Boolean = false
    internal var appendSrtString = ""
    internal var isNoDataFound = false
    internal var apiCallingDone: Boolean = false
    internal var isTranscribe: Boolean = false
    private var fileSize: Long = 0L
    internal var mediaDuration: Int = 0
    private var audioFile: File? = null
    private var isAudioFetched = false
    private lateinit var callbackOnSubmit: (Boolean) -> Unit
    internal var isTranscribing = false
    private var isDataDisplay = false
    private var isFromList = false
    internal var isRedirected: Boolean = false
    private var dialog: Dialog? = null
    private var isAlreadyPlaying = false
    private var isDataChanges = false
    private var isApiCall: Boolean = false
    private var connectivityManager: ConnectivityManager? = null
    private var isNetworkCallbackRegistered = false
    private var networkCallBack: ConnectivityManager.NetworkCallback? = null
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    internal val databaseViewModel: DatabaseFileEntryViewModel by viewModels()

    internal val dataStoreViewModel: DataStoreViewModel by viewModels()
    private val firebaseStorageViewModel : FirebaseStorageViewModel by viewModels()
    internal val firebaseFirestoreModel : FirebaseFirestoreViewModel by viewModels()
    private val authViewModel : AuthViewModel by viewModels()
    internal val viewModel : SharedViewModel by viewModels()

    internal lateinit var binding: ActivityTranscribeAudioBinding
    /**
     * Built through the injected factory rather than viewModels(), so it is created lazily on
     * first access after injection has set viewModelFactory.
     */
    internal val transcribeViewModel: TranscribeViewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[TranscribeViewModel::class.java]
    }
    internal var mediaPath : String = ""
    private var mediaType: String = ""
    internal var fileId : String = ""
    private var player: ExoPlayer? = null
    private var playbackPosition: Long = 0L
    private var mediaItemIndex: Int = 0
    private var playWhenReady = true
    internal var userId = ""
    internal val adapter by lazy {
        SpeechToTextAdapter(this@TranscribeAudioActivity)
    }

    /**
     * A fresh identifier is generated for every activity instance, including after recreation.
     */
    private val uniqueId: String = UUID.randomUUID().toString()
    internal var fileEntry : FileEntry = FileEntry()
    internal var firebaseStorageUrl = ""

    /**
     * Called with the elapsed playback time in milliseconds; the time is stored in initalTime even
     * while paused, but the seek bar and start label move only while isPlaying is true.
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
            // Records whether playback was running at this tick so later code can tell if the
            // player was already playing.
            isAlreadyPlaying = isPlaying
        }catch (e : java.lang.Exception){
            e.printStackTrace()
        }
    }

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

        dataStoreViewModel.themeUImode.observe(
            this
        ) { }
        // Runs on an unscoped Main scope rather than lifecycleScope, so it is not cancelled with
        // the activity; after the 1000 ms delay initFun touches views and the 2000 ms wait hides
        // the loader whether or not setup has finished.
        CoroutineScope(Dispatchers.Main).launch {
            delay(1000)
            initFun()
            delay(2000)
            hideLoaderView()
        }
    }
    /**
     * Order matters: getIntentData must run before initializePlayer and createAudioFile, which
     * read mediaPath and mediaType, and setConnectivityManager must precede
     * registerConnectivityManager.
     */
    private fun initFun(){
        initData()
        getIntentData()
        initializePlayer()
        onClickListeners()
        initRecyclerView()
        // The isDataDisplay flag makes the list-display step run at most once per activity
        // instance even if initFun is reached again.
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

    private fun initData(){
        AnalyticsUtil().analytics(
            this,
            getString(R.string.livetranscription_output_view)
        )
        dialog = Dialog(this)
        authViewModel.getCurrentUser()
        // userId stays empty until the observer delivers a signed-in user; code that uses it
        // before then sees an empty string.
        authViewModel.currentUser.observe(
            this
        ) { firebaseUser ->
            if (firebaseUser != null) {
                userId = firebaseUser.uid
            }
        }

        // Total allowance is the sum of the free, extra and monthly limits read as integers,
        // stored as a string; for 10, 5 and 60 it becomes "75". The values are read once here, so
        // later changes in the data store do not update it.
        timeLimit =
            (((dataStoreViewModel.readTimeLimitFree.value).toInt() + (dataStoreViewModel.readTimeLimitExtra.value).toInt() + (dataStoreViewModel.readTimeLimitMonthly.value).toInt()).toString())
        binding.seekBar.progress = 0
        AnalyticsUtil().analytics(
            this,
            getString(R.string.uploadscreen_view)
        )
        adapter.setOnClickItem(this)
    }

    /**
     * A video source gets a new mp3 file to hold its extracted audio, while an audio source is
     * used directly from the path part of mediaPath. A failure leaves audioFile null, which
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
     * Both launchers must be registered before the activity reaches STARTED, which is why this is
     * called from onCreate and not from the delayed initFun.
     */
    private fun getActivityResult(){
        startActivity = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK) {
                // There are no request codes
                val intent = result.data
                // Only an OK result that carries a non-empty "resultKey" extra closes this screen;
                // a missing extra is treated as empty and ignored.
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

}
