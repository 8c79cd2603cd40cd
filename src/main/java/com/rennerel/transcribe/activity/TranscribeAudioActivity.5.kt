package com.rennerel.transcribe.activity

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.rennerel.transcribe.R
import com.rennerel.transcribe.adapter.SpeechToTextAdapter
import com.rennerel.transcribe.databinding.ActivityTranscribeAudioBinding
import com.rennerel.transcribe.databinding.PopupDialogDraftConfirmationBinding
import com.rennerel.transcribe.ui.theme.ActivityColor
import com.rennerel.transcribe.utils.Util
import com.rennerel.transcribe.utils.analytics.AnalyticsUtil
import com.rennerel.transcribe.utils.mediautils.MediaConversion
import com.rennerel.transcribe.utils.nointernet.NoInternetUtil
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// Part 5 of 9 of TranscribeAudioActivity. This part covers the confirmation dialogs for
// drafts and data-store edits, saving and discarding, the media upload step, and the
// progress animation. It uses these members declared in other parts:
//
//   val dataStoreViewModel: DataStoreViewModel
//   val viewModel: SharedViewModel
//   fun insertFileDataRealm(storageUrl: String)
//   fun showDefaultView()
//   fun showNoInternetView()
//   private fun showLoaderView()
//   private fun finishActivity()
//   fun startCountAnimation(from: Int, to: Int, duration: Long, textView: TextView)
//   private fun startTask()
//   private fun startCurrentTimeJob()
//   private fun playMedia()
//   private fun convertMapToJson()
//
@AndroidEntryPoint
class TranscribeAudioActivity : AppCompatActivity() , View.OnClickListener  ,SpeechToTextAdapter.OnClick{
    lateinit var binding: ActivityTranscribeAudioBinding
    lateinit var mediaPath: String
    private lateinit var mediaType: String

    var isTranscribing = false
    private lateinit var dialog:Dialog
    private var isFromList = false
    private var isAudioFetched = false
    private var fromApi = false
    private lateinit var audioFile:File
    private var isPlaying = false
    private var callbackOnSubmit: ((Boolean) -> Unit)? = null

    private fun openDraftConfirmationDialog(){

        AnalyticsUtil().analytics(this@TranscribeAudioActivity, getString(R.string.uploadscreen_back_popup_view))

        // Playback is toggled off before the dialog opens; playMedia() is expected to pause
        // because isPlaying is cleared first.
        if (isPlaying) {
            isPlaying = false
            playMedia()
            startTask()
            startCurrentTimeJob()
        }

        val draftSavingLayoutBinding = PopupDialogDraftConfirmationBinding.inflate(
            layoutInflater
        )

        // The same dialog instance is reused for both confirmation popups, so each call replaces
        // its content view and click handlers.
        dialog.setContentView(draftSavingLayoutBinding.root)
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
    private fun dismissDialog() {
        dialog.dismiss()
        // Discarding refreshes the media list before closing so the list screen reflects the
        // current state.
        viewModel.refreshMediaList(true)
        finishActivity()
    }
    private fun saveDataToDraft(){
        if (NoInternetUtil.isConnectedToInternet(this)) {
            // When opened from the list nothing happens on Save and the dialog stays open.
            if(!isFromList){
                dialog.dismiss()
                showLoaderView()

                // Only when both pro flags are true does the media go to the upload step;
                // otherwise it is saved locally with an empty storage URL.
                if (dataStoreViewModel.isProPurchased.value && dataStoreViewModel.isProPurchasedDeleted.value){
                    fromApi = false
                    storeMediaUriInFBStorage()
                }else{
                    insertFileDataRealm("")
                    // This coroutine is not tied to the activity lifecycle, so the list refresh
                    // and finish still run 2 seconds later even if the activity is gone.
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
            // Edits are only converted and saved when online; offline the dialog closes and the
            // no-internet view is shown.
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

    private fun storeMediaUriInFBStorage(){
        if (mediaType == getString(R.string.video)){
            val audioPath = audioFile.absolutePath
            try {
                // The extracted audio is reused on a later save: once isAudioFetched is true,
                // extraction is skipped and the callback gets true instead of false.
                if(!isAudioFetched){
                    // Memory is freed before extraction since converting video to audio can be
                    // heavy.
                    Util().freeMemory()
                    doFunExtractingAudioProgress()
                    MediaConversion.fetchAudioFromVideo(audioPath = audioPath,mediaFilePath = Uri.parse(mediaPath)?.path?:""){
                        // Set before the result is checked, so even a failed extraction marks the
                        // audio as fetched and a retry would not extract again.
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
                    // The audio file already exists from an earlier extraction, so the callback is
                    // told to proceed with it directly.
                    callbackOnSubmit?.invoke(true)
                }
            }catch (e:Exception){
                Toast.makeText(this, e.message.toString(), Toast.LENGTH_SHORT).show()
                showDefaultView()
                isTranscribing = false
            }

        }else{
            if (!audioFile.exists()){
                // Both !! assertions throw if mediaPath has no path or the copy from the Uri
                // yields null; this branch has no catch, so the exception is not handled here.
                audioFile = MediaConversion.createFileFromUri(this, Uri.parse(mediaPath)?.path?.let { Uri.parse(it) }!!)!!
                callbackOnSubmit?.invoke(false)
            }else{
                callbackOnSubmit?.invoke(false)
            }
            // In this branch the progress animation starts after the callback has run, unlike the
            // video branch where it starts first.
            doFunExtractingAudioProgress()
        }
    }

    fun somethingWentWrongToast(){
        Toast.makeText(this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
    }

    /**
     * Progress runs in two fixed 3-second stages, 0 to 5% and then 5 to 25%, based only on time,
     * not on real extraction progress.
     */
    private fun doFunExtractingAudioProgress(){
        // Start the first progress
        binding.progressView.setProgress(5f)
        binding.progressView.setDuration(3000L)
        binding.progressView.progressAnimate()
        startCountAnimation(0, 5, 3000, binding.tvProgressPercentageStatus)  // 0% to 5% in 3 seconds
        binding.tvProgressStatus.text = getString(R.string.extracting_audio)
        // After 3 seconds, start the second progress (5% to 25%)
        lifecycleScope.launch {
            delay(3000)  // 3-second delay
            binding.progressView.setProgress(25f)
            binding.progressView.setDuration(3000L)
            binding.progressView.progressAnimate()
            startCountAnimation(5, 25, 3000, binding.tvProgressPercentageStatus)  // 5% to 25% in 3 seconds
            binding.tvProgressStatus.text = getString(R.string.extracting_audio)
        }
    }

}
