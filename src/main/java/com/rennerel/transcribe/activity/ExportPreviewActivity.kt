/*
 * Shows text passed in by the caller in an editable preview, lets the user edit or reset it, and
 * exports it as TXT, PDF or JPG depending on the "type" extra. onCreate reads the extras, then
 * attaches the text watcher, which keeps the reset and export buttons in step with the edits. A
 * TXT export opens a share chooser through the registered launcher, and its result may trigger a
 * rating popup. A flag set on export makes the next onResume add one to the stored export count.
 */
package com.rennerel.transcribe.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.rennerel.transcribe.R
import com.rennerel.transcribe.databinding.ActivityExportPreviewBinding
import com.rennerel.transcribe.utils.analytics.AnalyticsUtil
import com.rennerel.transcribe.utils.export.ExportUtil
import com.rennerel.transcribe.utils.ratingreview.RatingReviewUtil
import com.rennerel.transcribe.viewmodel.DataStoreViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ExportPreviewActivity : Hilt_ExportPreviewActivity(), View.OnClickListener {
    /**
     * Assigned in onCreate before any other method uses it.
     */
    lateinit var binding: ActivityExportPreviewBinding
    /**
     * The original text from the intent; reset restores it and the watcher compares edits against
     * it.
     */
    var previewString: String = ""
    /**
     * Holds the "type" extra and is compared with the txt_, pdf_ and jpg_ string resources to pick
     * the labels and the export path.
     */
    var type: String = ""
    private var isLiveTranscribe: Boolean = false
    private lateinit var shareTextLauncher:ActivityResultLauncher<Intent>
    private val dataStoreViewModel: DataStoreViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityExportPreviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window.statusBarColor = getColor(R.color.layout_bg)
        window.navigationBarColor = getColor(R.color.layout_bg)

        // Registered in onCreate so it exists before any export can launch it. OK, CANCELED and
        // FIRST_USER results are handled alike, so the rating check runs however the chooser
        // closes.
        shareTextLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ){result->
            if (result.resultCode == Activity.RESULT_OK
                || result.resultCode == Activity.RESULT_CANCELED
                || result.resultCode == Activity.RESULT_FIRST_USER) {
                val isS1R3active=dataStoreViewModel.isS1R3active.value
                val isRatingDone=dataStoreViewModel.isRatingDone.value
                // The popup appears only when S1R3 is active, the rating is not done, and the
                // stored review version is not "1.3".
                if(isS1R3active!! && !isRatingDone!! && dataStoreViewModel.reviewVersion.value !="1.3"){
                    RatingReviewUtil().popupS1R3(this@ExportPreviewActivity,dataStoreViewModel)
                }
            }
        }
        getIntentData()
        editTextListener()
        onClickListeners()
        AnalyticsUtil().analytics(this, getString(R.string.export_preview))
    }

    private fun onClickListeners() {
        binding.btnReset.setOnClickListener(this)
        binding.btnExport.setOnClickListener(this)
        binding.ivBack.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnReset -> {
                AnalyticsUtil().analytics(this, getString(R.string.export_preview_edit_reset))
                // Setting the text fires the watcher, which hides the reset button again because
                // the text now matches previewString.
                binding.etPreviewtext.setText(previewString)
            }
            R.id.btnExport -> {
                // Alpha serves as the enabled state: the watcher sets it to 1f only when the text
                // is non-empty, so an empty preview is not exported.
                if (binding.btnExport.alpha == 1f) {
                    exportContent()
                    // Set after the export call whether or not it succeeded; onResume reads it
                    // once the user comes back from the share or export screen.
                    isExportClicked = true

                }

            }
            R.id.ivBack -> {
                AnalyticsUtil().analytics(this, getString(R.string.export_preview_back))
                finish()
            }
        }
    }

    private fun exportContent() {
        // Each branch exports the current edited text, not previewString. The live-transcribe
        // events are logged only when the caller passed isLiveTranscribe.
        if (type == getString(R.string.txt_)) {
            AnalyticsUtil().analytics(this, getString(R.string.export_preview_edit_txt_save))
            try {
                val textFile=ExportUtil.shareTextFile(this, binding.etPreviewtext.text.toString())
                val shareIntent=Intent.createChooser(textFile, "Share File")
                shareTextLauncher.launch(shareIntent)
                if(isLiveTranscribe)
                    AnalyticsUtil().analytics(this, "output_export_" + getString(R.string.txt_) + "_success")
            } catch (e: Exception) {
                if(isLiveTranscribe)
                    AnalyticsUtil().analytics(this, "output_export_" + getString(R.string.txt_) + "_fail")
                e.printStackTrace()
            }
        } else if (type == getString(R.string.pdf_)) {
            AnalyticsUtil().analytics(this, getString(R.string.export_preview_edit_pdf_save))
            try {
                // The true flag selects this call's PDF path, and the JPG branch passes false.
                ExportUtil.exportSharePdfDataAsString(binding.etPreviewtext.text.toString(), this,true)
                if(isLiveTranscribe)
                    AnalyticsUtil().analytics(this, "output_export_" + getString(R.string.pdf_) + "_success")

            } catch (e: Exception) {
                if(isLiveTranscribe)
                    AnalyticsUtil().analytics(this, "output_export_" + getString(R.string.pdf_) + "_fail")
                e.printStackTrace()
            }

        } else if (type == getString(R.string.jpg_)) {
            AnalyticsUtil().analytics(this, getString(R.string.export_preview_edit_jpg_save))
            try {
                if(isLiveTranscribe)
                    AnalyticsUtil().analytics(this, "output_export_" + getString(R.string.jpg_) + "_success")
                ExportUtil.exportSharePdfDataAsString(binding.etPreviewtext.text.toString(), this,false)

            } catch (e: Exception) {
                if(isLiveTranscribe)
                    AnalyticsUtil().analytics(this, "output_export_" + getString(R.string.jpg_) + "_fail")
                e.printStackTrace()
            }

        }
    }

    /**
     * Runs before editTextListener, so the setText calls here do not trigger the watcher. This is
     * why the reset button is hidden explicitly instead.
     */
    private fun getIntentData() {
        try {
            if (intent.extras != null) {
                previewString = intent.getStringExtra("previewString").toString()
                type = intent.getStringExtra("type").toString()
                isLiveTranscribe =
                    intent.getBooleanExtra("isLiveTranscribe", false);
                binding.etPreviewtext.setText("")
                binding.etPreviewtext.setText(previewString)
                binding.btnReset.visibility = GONE
                // If type matches none of the three resources, the label keeps its layout default
                // and exportContent does nothing.
                if (type == getString(R.string.txt_)) {
                    binding.tvSaveAsText.text = getString(R.string.save_as_txt)
                } else if (type == getString(R.string.pdf_)) {
                    binding.tvSaveAsText.text = getString(R.string.save_as_pdf)
                } else if (type == getString(R.string.jpg_)) {
                    binding.tvSaveAsText.text = getString(R.string.save_as_jpg)
                    // JPG preview uses a flat card with square corners
                    binding.cvContent.radius=0f
                    binding.cvContent.cardElevation=2f
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun editTextListener() {
        binding.etPreviewtext.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Recomputes both buttons after every edit from the current text.
            override fun afterTextChanged(s: Editable?) {
                val address: String = s.toString()
                try {
                    // The comparison ignores case, so an edit that only changes letter case, for
                    // example "Hello" to "hello", leaves the reset button hidden.
                    if (binding.etPreviewtext.text.toString()
                            .equals(previewString, ignoreCase = true)
                    ) {
                        binding.btnReset.visibility = GONE
                    } else {
                        binding.btnReset.visibility = VISIBLE
                    }
                    if (address.isEmpty()) {
                        binding.btnExport.alpha = 0.5f
                    } else {
                        binding.btnExport.alpha = 1f
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        })
    }

    override fun onBackPressed() {
        finish();
    }

    /**
     * True only between an export click and the next onResume, so each export is counted once.
     */
    private var isExportClicked : Boolean =false;


    override fun onResume() {
        super.onResume()
        // Clearing the flag right after counting stops later resumes, such as returning from
        // another app, from adding to the count again.
        if (isExportClicked){
            initExportCount()
            isExportClicked = false
        }
    }
    private fun initExportCount() {
        // Reads the current value from the view model and saves it plus one, so a stored count of
        // 4 becomes 5.
        dataStoreViewModel.saveExportCount(dataStoreViewModel.exportCount.value + 1)

    }
}
