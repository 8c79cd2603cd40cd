package com.rennerel.transcribe.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import com.rennerel.transcribe.R
import com.rennerel.transcribe.adapter.SpeechToTextAdapter
import com.rennerel.transcribe.data.modelclass.TranscribedSentenceModel
import com.rennerel.transcribe.databinding.ActivityTranscribeAudioBinding
import com.rennerel.transcribe.databinding.CustomMenuExportBinding
import com.rennerel.transcribe.utils.analytics.AnalyticsUtil
import com.rennerel.transcribe.utils.export.ExportUtil
import com.rennerel.transcribe.utils.ratingreview.RatingReviewUtil
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class TranscribeAudioActivity : AppCompatActivity(), View.OnClickListener, SpeechToTextAdapter.OnClick {

    internal lateinit var binding: ActivityTranscribeAudioBinding
    private var isPlaying = false
    private lateinit var startActivity: ActivityResultLauncher<Intent>
    private var mediaType: String? = null

    private fun showTranscriptionWaitingView(){
        binding.layoutLoaderTranscribing.visibility = View.VISIBLE
        binding.mainScreenLayout.visibility = View.GONE
        binding.cvTranscribeMedia.visibility = View.GONE
        binding.layoutLoader.visibility = View.GONE
        binding.layoutNoInternet.visibility = View.GONE
        binding.fabLottie.visibility = View.GONE
        // A negative z draws the button below its siblings, so it stays behind the loader.
        binding.fabLottie.setZ(-1.0F)
    }








    private fun finishActivity() {
        // The seek bar is reset before finishing, and the caller receives the finish string under
        // "resultKey" with RESULT_OK.
        binding.seekBar.progress = 0
        val intent = Intent()
        intent.putExtra("resultKey", this.getString(R.string.finish))
        setResult(Activity.RESULT_OK, intent)
        finish()
    }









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
        // Screen pixels, not dp: the menu's top-left is placed 20 px above the anchor's top edge.
        val y = location[1] - 20

        popupWindow.isOutsideTouchable = true
        // Because outside touches dismiss the menu, this listener is the path that removes the dim
        // when the user taps away.
        popupWindow.setOnDismissListener {
            // When the menu is dismissed, clear the dim overlay
            clearDim(binding.rootLayout)
        }
        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, x, y)

        // The export text is built once, when the menu opens. Each item adds its speaker and its
        // speech, each followed by a blank line. For example, two items give
        // "A\n\nhi\n\nB\n\nyo\n\n". The cast throws if any item is not a TranscribedSentenceModel.
        val stringBuilder = StringBuilder()
        for(i in 0 until adapter.dataList.size){
            stringBuilder.append("${(adapter.dataList[i] as TranscribedSentenceModel).speakerName}\n\n")
            stringBuilder.append("${(adapter.dataList[i] as TranscribedSentenceModel).transcribeSpeech}\n\n")
        }

        configureProIconsVisibility(popupBinding)

        // Live transcriptions use the output_ analytics names. Every other media type uses the
        // plain export names.
        val typeTXT = if(mediaType == getString(R.string.live_transcribe)) R.string.output_export_txt else R.string.export_txt
        val typePDF = if(mediaType == getString(R.string.live_transcribe)) R.string.output_export_pdf else R.string.export_pdf
        val typeJPG = if(mediaType == getString(R.string.live_transcribe)) R.string.output_export_jpg else R.string.export_jpg
        val typeSRT = if(mediaType == getString(R.string.live_transcribe)) R.string.output_export_srt else R.string.export_srt


        // TXT is passed no premium flag, so it always opens the preview directly.
        handleExportClick(popupBinding.rlTxt, stringBuilder.toString(), R.string.txt_, typeTXT, popupWindow)
        handleExportClick(popupBinding.rlPdf, stringBuilder.toString(), R.string.pdf_, typePDF, popupWindow, true)
        handleExportClick(popupBinding.rlJpg, stringBuilder.toString(), R.string.jpg_, typeJPG, popupWindow, true)

        // SRT is wired separately because it writes and shares a file instead of opening the
        // preview.
        popupBinding.rlSrt.setOnClickListener {
            handleSrtExport(stringBuilder.toString(),typeSRT, popupWindow)
        }
    }










    private fun configureProIconsVisibility(popupBinding: CustomMenuExportBinding) {
        val isProPurchased = dataStoreViewModel.isProPurchased().value
        val isProPurchasedDeleted = dataStoreViewModel.isProPurchasedDeleted().value

        // Pro icons are hidden only when pro is purchased and not deleted. Any other combination,
        // including null values that have not loaded yet, shows them.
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
                // Comparing with true and false means a null state counts as not purchased and
                // falls through to the S1R1 or premium branch.
                if (dataStoreViewModel.isProPurchased().value == true && dataStoreViewModel.isProPurchasedDeleted().value == false) {
                    // User has purchased "pro" (not deleted)
                    startExportPreviewActivity(content, typeResId, isLiveTranscribe)
                } else if (
                    dataStoreViewModel.isS1R1active().value == true &&
                    dataStoreViewModel.isRatingDone().value == false &&
                    dataStoreViewModel.isGraceExportGiven().value == 0 &&
                    dataStoreViewModel.getReviewVersion().value != "1.3"
                ) {
                    // S1R1 is active, rating not done, and grace export not given
                    val ratingReviewUtil = RatingReviewUtil()
                    // This popup is offered only while the grace counter is 0. Taking the grace
                    // export raises the counter, so later premium exports skip this branch and go
                    // to the premium screen.
                    ratingReviewUtil.popupS1R1(
                        this,
                        dataStoreViewModel,
                        // premium callback
                        {
                            AnalyticsUtil().analytics(this, getString(analyticsResId))
                            viewModel.premiumKey = getString(typeResId)
                            popupWindow.dismiss()
                            finishActivityByPremium()
                        },
                        // grace export callback
                        {
                            // This stores the incremented counter, e.g. 0 becomes 1, which closes
                            // the grace path above for later clicks.
                            dataStoreViewModel.saveOneTimeExportGraceState(dataStoreViewModel.isGraceExportGiven().value + 1)
                            startExportPreviewActivity(content, typeResId, isLiveTranscribe)
                            popupWindow.dismiss()
                        }
                    )
                } else {
                    // Otherwise send the user to the premium screen
                    AnalyticsUtil().analytics(this, getString(analyticsResId))
                    viewModel.premiumKey = getString(typeResId)
                    popupWindow.dismiss()
                    finishActivityByPremium()
                }
            } else {
                startExportPreviewActivity(content, typeResId, isLiveTranscribe)
            }
            // Runs after every branch, so the overlay is cleared and the menu closed even when the
            // S1R1 popup is still waiting for a choice.
            clearDim(binding.rootLayout)
            popupWindow.dismiss()
        }
    }








    internal fun startExportPreviewActivity(
        content: String,
        typeResId: Int,
        isLiveTranscribe: Boolean
    ) {
        val intent = Intent(this, ExportPreviewActivity::class.java)
        intent.putExtra("previewString", content)
        // The resolved string is passed, not the resource id, so the preview receives the text of
        // typeResId.
        intent.putExtra("type", getString(typeResId))
        intent.putExtra("isLiveTranscribe", isLiveTranscribe)
        startActivity(intent)
    }









    private fun handleSrtExport(content: String, analyticsResId: Int, popupWindow: PopupWindow){
        val fileName = getString(R.string.transcripted_data_srt)

        if (dataStoreViewModel.isProPurchased().value == true && dataStoreViewModel.isProPurchasedDeleted().value == false) {
            val isSaved = ExportUtil.saveSRTToFile(this, content, fileName)
            if(isSaved){
                // The success event is logged only for live transcriptions, but the fail event is
                // logged for every media type.
                if (mediaType == getString(R.string.live_transcribe)) AnalyticsUtil().analytics(this, "output_export_" + getString(R.string.srt) + "_success")
                ExportUtil.shareSRTFile(this, fileName)
            }else AnalyticsUtil().analytics(this, "output_export_" + getString(R.string.srt) + "_fail")
            AnalyticsUtil().analytics(this, getString(analyticsResId))
        } else if (
            dataStoreViewModel.isS1R1active().value == true &&
            dataStoreViewModel.isRatingDone().value == false &&
            dataStoreViewModel.isGraceExportGiven().value == 0 &&
            dataStoreViewModel.getReviewVersion().value != "1.3"
        ) {
            // S1R1 case

            RatingReviewUtil().popupS1R1(
                this, dataStoreViewModel,
                premiumCallback = {
                    AnalyticsUtil().analytics(this, getString(R.string.export_srt_premium))
                    viewModel.premiumKey = getString(R.string.srt)
                    popupWindow.dismiss()
                    finishActivityByPremium()
                },
                // grace export callback
                graceExportCallback = {
                    dataStoreViewModel.saveOneTimeExportGraceState(dataStoreViewModel.isGraceExportGiven().value + 1)
                    val isSaved = ExportUtil.saveSRTToFile(this, content, fileName)
                    if (isSaved) {
                        ExportUtil.shareSRTFile(this, fileName)
                    }
                    AnalyticsUtil().analytics(this, getString(analyticsResId))
                    clearDim(binding.rootLayout)
                    popupWindow.dismiss()
                }
            )
        } else {
            AnalyticsUtil().analytics(this, getString(R.string.export_srt_premium))
            viewModel.premiumKey = getString(R.string.srt)
            popupWindow.dismiss()
            finishActivityByPremium()
        }
        // Runs after all three branches, including while the S1R1 popup is still open, so the
        // export menu closes before the user answers it.
        clearDim(binding.rootLayout)
        popupWindow.dismiss()
    }








































    /**
     * This removes every drawable in the overlay, not only the dim added by applyDim.
     */
    internal fun clearDim(parent: ViewGroup) {
        parent.overlay.clear()
    }

    // Darkens the parent with a half-transparent black overlay and disables it
    private fun applyDim(parent: ViewGroup) {
        val dim = ColorDrawable(Color.BLACK)
        // The bounds are fixed at the parent's current size, so they do not follow a later resize.
        // The alpha is 0.5 * 255 = 127.
        dim.setBounds(0, 0, parent.width, parent.height)
        dim.setAlpha((0.5f * 255).toInt())
        parent.isClickable = false
        parent.isEnabled = false
        parent.overlay.add(dim)
    }













    fun handleShareClick(){
        // This does nothing unless media is playing. The flag is cleared before playMedia and the
        // jobs are restarted.
        if (isPlaying) {
            isPlaying = false
            playMedia()
            startTask()
            startCurrentTimeJob()
        }
    }


}
