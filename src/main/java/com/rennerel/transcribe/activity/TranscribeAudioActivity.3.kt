package com.rennerel.transcribe.activity

import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.lifecycleScope
import androidx.media3.exoplayer.ExoPlayer
import com.rennerel.transcribe.R
import com.rennerel.transcribe.adapter.SpeechToTextAdapter
import com.rennerel.transcribe.databinding.ActivityTranscribeAudioBinding
import com.rennerel.transcribe.utils.analytics.AnalyticsUtil
import com.rennerel.transcribe.utils.nointernet.NoInternetUtil
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint
class TranscribeAudioActivity : BaseActivity(), View.OnClickListener, SpeechToTextAdapter.OnClick  {

    lateinit var binding: ActivityTranscribeAudioBinding

    var isTranscribing : Boolean = false

    var isTranscribe : Boolean = false

    private var fromApi: Boolean = false

    private var mediaType: String? = null

    var fileId: String = ""

    var userId: String = ""

    var timeLimit: String = ""

    var mediaDuration: Int = 0

    private lateinit var startAiChatActivity: ActivityResultLauncher<Intent>


    /***********************************************************************************************************************************************************/
    //****************************************************************************** Player Related  ********************************************************************//
    /***********************************************************************************************************************************************************/


    //*************************************************** all necessary variable related to player *********************************************************//
    private var player: ExoPlayer? = null
    private var isPlaying: Boolean = false
    private var isSeekBarStarted: Boolean = false

    private var isDataChanges: Boolean = false

    private fun onClickListeners() {
        binding.cvTranscribeMedia.setOnClickListener(this)
        binding.exoplayerLayout.setOnClickListener(this)
        binding.llBack.setOnClickListener(this)
        binding.llExport.setOnClickListener(this)
        binding.cvTryAgain.setOnClickListener(this)
        binding.fabLottie.setOnClickListener(this)
    }


    private fun convertTranscribedDataToParagraph(): String {
        val stringBuilder: StringBuilder = StringBuilder()
        getAdapter().dataList.forEach {
            stringBuilder.append(
                it.transcribeSpeech + "\n\n"
            )
        }

        return stringBuilder.toString().trim()
    }

    //*************************************************** onClick *********************************************************//
    override fun onClick(p0: View?) {

        // A null view returns early, so the click is ignored.
        when (p0?.id ?: return) {
            R.id.cvTranscribeMedia -> {

                // With no data, the transcribe tap only shows a toast and never checks the
                // connection or the time limit.
                if (isNoDataFound){
                    noDataFound()
                }
                else{
                    if (NoInternetUtil.isConnectedToInternet(this)) {
                        AnalyticsUtil().analytics(this, getString(R.string.upload_transcribetap))

                        // Throws NumberFormatException if timeLimit is still empty or not numeric;
                        // mediaDuration and timeLimit are compared in the same unit, and a
                        // duration equal to the limit is still allowed.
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
            R.id.exoplayerLayout -> {
                startTask()
                // Toggles playback: if the seek bar is running and media is playing this pauses,
                // otherwise it plays; the first tap always starts playback because
                // isSeekBarStarted begins false.
                isPlaying = !(isSeekBarStarted && isPlaying)
                playMedia()
                startCurrentTimeJob()
            }
            R.id.llBack -> {
                backPressFun()
            }
            R.id.llExport -> {
                if(mediaType == getString(R.string.live_transcribe)){
                    AnalyticsUtil().analytics(this, getString(R.string.livetranscription_output_export))
                }

                // Pauses playback before the export menu opens, then refreshes the progress task
                // and time job so the seek bar and time label stop at the paused position.
                if (isPlaying) {
                    isPlaying = false
                    playMedia()
                    startTask()
                    startCurrentTimeJob()
                }
                applyDim(binding.rootLayout)
                openPopupMenu(binding.tvExport)
            }
            R.id.cvTryAgain -> {
                // Clears isTranscribing after restoring the default view so a new transcription
                // can start from the retry screen.
                showDefaultView()
                isTranscribing = false
            }
            R.id.fabLottie -> {
                AnalyticsUtil().analytics(this, getString(R.string.livetranscription_output_ai_tap))
                val intent = Intent(this, AiChatActivity::class.java)

                // The prefix labels the joined transcript as meeting content for the chat screen;
                // entries are joined by blank lines and trimmed, so an empty list sends only the
                // prefix.
                intent.putExtra("transcribed_paragraph","transcribed meeting content: "+convertTranscribedDataToParagraph())
                intent.putExtra("userId",userId)
                intent.putExtra("fileEntryId",fileId)
                startAiChatActivity.launch(intent)
            }
        }
    }

    var isNoDataFound = false
    fun noDataFound(){
        Toast.makeText(this, getString(R.string.no_data_found), 0).show()
        isTranscribing = false
    }


    private var isApiCall: Boolean = false


    var apiCallingDone : Boolean = false
    /**
     * Pauses and rewinds the player and resets the seek bar and start time before the waiting view
     * appears, so playback restarts from zero after transcription.
     */
    private fun doTranscriptionFun() {
        try {
            isTranscribing = true
            // isApiCall stays true for the rest of the screen's life, which sends later back
            // presses past the draft and stored-file branches.
            isApiCall = true
            isPlaying = false
            playMedia()
            showTranscriptionWaitingView()
            binding.seekBar.progress = 0
            player?.seekTo(0)
            binding.tvStartTime.text = getString(R.string.empty_val)
            getDatabaseViewModel().checkIfFileExist(fileId)
            // Falls back to the default view if no API result arrived within 7 minutes
            lifecycleScope.launch {
                // 420000 ms is 7 minutes. The coroutine is tied to lifecycleScope, so it is
                // cancelled if the activity is destroyed first, and it is never cancelled when the
                // result arrives; apiCallingDone alone suppresses the fallback.
                delay(420000)
                if (!apiCallingDone) {
                    somethingWentWrongToast()
                    showDefaultView()
                    isTranscribing = false
                }
            }

            // ifFileIdExist is read right after checkIfFileExist is called, so it only reflects
            // the new fileId if that check updates the value synchronously; otherwise the previous
            // value decides between uploading and transcribing directly.
            if (!getDatabaseViewModel().ifFileIdExist.value) {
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

    private fun initExportCountOnBackPress() {
        if (isDataChanges)
            openDataStoreConfirmationDialog()
        else
            finishActivity()
    }

    /**
     * Returns the premium string under "resultKey" with RESULT_OK so the caller can tell a
     * time-limit exit from a normal close.
     */
    fun finishActivityByPremium() {
        val intent = Intent()
        val resultValue = getString(R.string.premium)
        intent.putExtra("resultKey", resultValue)
        setResult(RESULT_OK, intent)
        finish()
    }

    private fun backPressFun(){

        AnalyticsUtil().analytics(this, getString(R.string.uploadscreen_back))

        if (NoInternetUtil.isConnectedToInternet(this)) {
            // While a transcription is running, back is ignored entirely so the pending result is
            // not lost; with no connection the screen closes at once without any save prompt.
            if (!(isTranscribing)) {
                showLoaderView()
                getDatabaseViewModel().checkIfFileExist(fileId)
                // Order of branches matters: a file not yet stored and never sent to the API
                // offers a draft, a stored file refreshes the media list before leaving, and only
                // after an API call do isTranscribe and isDataChanges decide whether to confirm
                // saving.
                if (!getDatabaseViewModel().ifFileIdExist.value && !isApiCall) {
                    try {
                        openDraftConfirmationDialog()
                    }
                    catch (e: Exception) {
                        e.printStackTrace()
                    }
                    hideLoaderView()
                }
                else if(getDatabaseViewModel().ifFileIdExist.value && !isApiCall){
                    getViewModel().refreshMediaList(true)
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
        // The AI chat button only appears for live transcription results that have at least one
        // entry.
        if(mediaType == getString(R.string.live_transcribe) && getAdapter().dataList.size > 0){
            binding.fabLottie.visibility =View.VISIBLE
        }
        else{
            binding.fabLottie.visibility =View.GONE
        }
    }


    fun showNoInternetView(){
        binding.layoutLoaderTranscribing.visibility =View.GONE
        binding.mainScreenLayout.visibility =View.GONE
        binding.cvTranscribeMedia.visibility =View.GONE
        binding.layoutLoader.visibility =View.GONE
        binding.layoutNoInternet.visibility =View.VISIBLE
        binding.fabLottie.visibility =View.GONE
        // Moves the button below other views as well as hiding it, so it cannot cover the
        // no-internet layout.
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

    fun hideLoaderView(){
        binding.layoutLoaderTranscribing.visibility =View.GONE
        binding.mainScreenLayout.visibility =View.VISIBLE
        // Unlike showDefaultView, the transcribe button stays hidden here, and the
        // transcribed-mode views are rebuilt afterwards.
        binding.cvTranscribeMedia.visibility =View.GONE
        binding.layoutLoader.visibility =View.GONE
        binding.layoutNoInternet.visibility =View.GONE

        if(mediaType == getString(R.string.live_transcribe) && getAdapter().dataList.size > 0){
            binding.fabLottie.visibility =View.VISIBLE
        }
        else{
            binding.fabLottie.visibility =View.GONE
        }

        Log.wtf("themeCheck","3")
        initTranscribedModeViews()
    }


}
