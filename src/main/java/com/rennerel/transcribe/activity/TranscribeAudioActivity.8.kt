package com.rennerel.transcribe.activity

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.media3.exoplayer.ExoPlayer
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.rennerel.transcribe.R
import com.rennerel.transcribe.adapter.SpeechToTextAdapter
import com.rennerel.transcribe.data.modelclass.Paragraph
import com.rennerel.transcribe.data.modelclass.ParagraphModel
import com.rennerel.transcribe.data.modelclass.Sentence
import com.rennerel.transcribe.data.modelclass.SentenceModel
import com.rennerel.transcribe.data.modelclass.SpeechToTextResponse
import com.rennerel.transcribe.data.modelclass.TranscribedSentenceModel
import com.rennerel.transcribe.data.modelclass.Word
import com.rennerel.transcribe.data.modelclass.WordModel
import com.rennerel.transcribe.databinding.ActivityTranscribeAudioBinding
import com.rennerel.transcribe.databinding.LayoutBottomSheetBinding
import com.rennerel.transcribe.ui.theme.ActivityColor
import com.rennerel.transcribe.utils.Util
import com.rennerel.transcribe.utils.analytics.AnalyticsUtil
import com.rennerel.transcribe.utils.seekbar.SeekbarCounter
import dagger.hilt.android.AndroidEntryPoint
import io.realm.RealmList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.roundToInt

/**
 * Transcription screen. Handles saving the transcription response locally,
 * redirecting to the export screen, converting the response tree into models and
 * database rows, and the bottom sheet used to edit a speaker's text.
 */
@AndroidEntryPoint
class TranscribeAudioActivity : AppCompatActivity(), SpeechToTextAdapter.OnClick,
    View.OnClickListener {

    // Deduct Time Limit Variable
    var isTimeDeducted:Boolean=false
    var timeLimit:String=""
    lateinit var binding: ActivityTranscribeAudioBinding

    // Media info
    var fileId: String = ""
    var mediaPath: String? = null
    var mediaDuration: Int = 0
    private var mediaType: String? = null
    private var initalTime: Int = 0

    // Firebase user id
    var userId: String = ""

    // Transcribed mode flag
    var isTranscribe: Boolean = true
    private var isDataChanges: Boolean = false // Check data modification
    var isRedirected: Boolean = false // check activity redirection
    private var position:Int=0 // Position of the item being edited

    // Playback and transcription state
    private var isPlaying: Boolean = false
    var isTranscribing: Boolean = false

    // Seekbar Counter
    private val seekbarCounter = SeekbarCounter()

    // Activity Launcher
    private lateinit var startActivity: ActivityResultLauncher<Intent>

    // Player
    private var player: ExoPlayer? = null

    override fun onClickItem(data: TranscribedSentenceModel, position: Int, speakerName: String) {
        // The row index is saved on the activity so other methods know which row is being edited.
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
        // The sheet cannot be dismissed by tapping outside it; only Discard or Save close it.
        bottomSheetDialog.setCancelable(false)
        bottomSheetDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        bottomSheetDialog.show()
        bottomSheetBinding.etSpeechText.requestFocus()
        showKeyboard(bottomSheetBinding.etSpeechText)

        // Activity Color
        ActivityColor.implementBottomSheetColors(
            bottomSheetBinding, dataStoreViewModel, this@TranscribeAudioActivity
        )
        // The texts are filled in after the listeners' setup point is reached, so the initial
        // alpha is set by hand just below instead of by the watchers.
        bottomSheetBinding.etSpeechText.setText(data.transcribeSpeech)

        bottomSheetBinding.etSpeakerText.setText(speakerName)

        // Check Having any Text Changes in Edit Text
        if (bottomSheetBinding.etSpeakerText.text.toString()
                .isNotEmpty() && bottomSheetBinding.etSpeechText.text.toString().isNotEmpty()
        ) {
            // The alpha of btnSave doubles as its enabled state. The Save handler checks for
            // exactly 1.0f, so these values must stay 1.0f and 0.5f.
            bottomSheetBinding.btnSave.alpha = 1.0f
        } else {
            bottomSheetBinding.btnSave.alpha = 0.5f
        }

        // Check Text Changes listener
        bottomSheetBinding.etSpeakerText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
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
            bottomSheetDialog.dismiss()
            // Save always stops playback, even when the edit is rejected because a field is empty.
            isPlaying=false
            playMedia()
            if (bottomSheetBinding.btnSave.alpha == 1.0f) {
                isDataChanges = true
                try {
                    for (count in adapter.dataList.indices) {
                        // Renaming a speaker changes every row with the old name. Only the tapped
                        // row's speech text is replaced.
                        if (adapter.dataList[count].speakerName == speakerName) {
                            adapter.dataList[count].speakerName =
                                bottomSheetBinding.etSpeakerText.text.toString()
                            if (count==position){
                                adapter.dataList[position].transcribeSpeech =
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
        // A null body counts as a failed transcription: it logs the failure analytics event,
        // restores the default view, shows an error toast and clears isTranscribing, so no
        // redirect and no time deduction happen.
        if (body != null) {
        // The parsing runs on the IO dispatcher; the completion handler then hops back to Main,
        // because redirectExportScreen and initTranscribedModeViews touch views and launch an
        // activity.
        CoroutineScope(Dispatchers.Unconfined).launch {
            withContext(CoroutineScope(Dispatchers.IO).coroutineContext)
            {
                // Define Individual Data Array
                val wordArrayDB: RealmList<Word> = RealmList()
                val paraArrayDB: RealmList<Paragraph> = RealmList()
                val wordModel = ArrayList<WordModel>()
                val paraModel = ArrayList<ParagraphModel>()
                val sentenceModel = ArrayList<SentenceModel>()
                val sentenceArrayDB = RealmList<Sentence>()
                // add data to data Class
                body.results?.channels?.let {
                    processChannelData(
                        it,
                        wordArrayDB,
                        paraArrayDB,
                        wordModel,
                        paraModel,
                        sentenceModel,
                        sentenceArrayDB
                    )
                }

            }
        }.invokeOnCompletion {
            // invokeOnCompletion also fires when the parsing block throws, so the redirect runs
            // even if parsing failed partway.
            CoroutineScope(Dispatchers.Main).launch {
                if (body.metadata != null) {
                    if (body.metadata!!.duration != null) {
                        // The metadata duration is rounded to whole units, e.g. 12.5 becomes 13
                        // and 12.4 becomes 12. When metadata or duration is missing, the earlier
                        // mediaDuration value is kept.
                        mediaDuration = body.metadata!!.duration!!.roundToInt()
                    }
                }
                redirectExportScreen()
                initTranscribedModeViews()
            }
        }
        } else {
            AnalyticsUtil().analytics(this@TranscribeAudioActivity, getString(R.string.transcribe_fail))
            showDefaultView()
            somethingWentWrongToast()
            isTranscribing = false
        }
    }
    // redirect to export activity when transcriping
    fun redirectExportScreen(){
        // The list is cleared before the export screen opens, so the parsed paragraphs are not
        // kept in this activity after the redirect.
        adapter.dataList.clear()
        showDefaultView()
        isTranscribing = false
        // Analytics
        AnalyticsUtil().analytics(this@TranscribeAudioActivity, getString(R.string.transcribe_success))
        // isTimeDeducted stops a second charge when this method runs again for the same media.
        if(!isTimeDeducted){
            // Deduct the media duration from the first limit that covers it
                if(dataStoreViewModel.readTimeLimitFree.value.toString().toInt()>=mediaDuration){
                    // timeLimit must hold a numeric string at this point; its initial empty value
                    // would throw here.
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
        // MediaType is always sent as the video string, whatever mediaType holds.
        transcribeExport.putExtra("MediaType", getString(R.string.video))
        transcribeExport.putExtra("isFromList", false)
        transcribeExport.putExtra("FileId",fileId)
        transcribeExport.putExtra("duration",mediaDuration)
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
        // Every alternative is processed, and the word, sentence and paragraph lists are shared
        // across alternatives and paragraphs, so each one keeps growing over the whole channel.
        for (m in channelData.alternatives.indices) {
            val alternativesData = channelData.alternatives[m]
            processAlternativesData(alternativesData, wordArrayDB, wordModel)
            for (n in alternativesData.paragraphs.paragraphs.indices) {
                processParagraphData(
                    alternativesData.paragraphs.paragraphs[n],
                    sentenceModel,
                    sentenceArrayDB,
                    paraArrayDB,
                    paraModel,
                    wordModel
                )
            }
        }
    }

    private fun processAlternativesData(
        alternativesData: SpeechToTextResponse.Results.Channels.Alternatives,
        wordArrayDB: RealmList<Word>,
        wordModel: ArrayList<WordModel>
    ) {
        // Each word is copied twice: once into a plain model and once into a Realm object. The two
        // lists stay in the same order.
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

    private fun processParagraphData(
        paragraphData: SpeechToTextResponse.Results.Channels.Alternatives.Paragraphs.Paragraph,
        sentenceModel: ArrayList<SentenceModel>,
        sentenceArrayDB: RealmList<Sentence>,
        paraArrayDB: RealmList<Paragraph>,
        paraModel: ArrayList<ParagraphModel>,
        wordModel: ArrayList<WordModel>
    ) {
        // The paragraph transcript is the sentence texts joined with no separator between them,
        // e.g. "Hi." and "Bye." become "Hi.Bye.".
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
                    end = paragraphData.sentences[s].end
                    start = paragraphData.sentences[s].start
                    text = paragraphData.sentences[s].text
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
                // Every Paragraph row is given the same shared sentence list as well.
                sentences = sentenceArrayDB
                transcript = stringBuffer.toString()
                start = paragraphData.start
                speakerName = "${getString(R.string.speaker)}${paragraphData.speaker}"
            }
        )
        val transcribedSentenceModel = TranscribedSentenceModel(
            speakerName = "${getString(R.string.speaker)}${paragraphData.speaker}",
            transcribeSpeech = stringBuffer.toString(),
            wordModel = wordModel, paragraphModel = paraModel
        )
        // The duplicate check uses equals on TranscribedSentenceModel, so an identical paragraph
        // is added only once.
        if (!adapter.dataList.contains(transcribedSentenceModel)) {
            adapter.dataList.add(transcribedSentenceModel)
        }
    }


    // Toggle views between transcribed mode and media mode
    fun initTranscribedModeViews() {
        Log.wtf("themeCheck", "Coming")
        // Transcribed mode is shown only when there are rows to display. Otherwise the media views
        // come back.
        if (isTranscribe && adapter.dataList.size > 0) {
            binding.recyclerviewTranscribedSpeech.visibility = View.VISIBLE
            if (mediaType == getString(R.string.live_transcribe)) {
                binding.fabLottie.visibility = View.VISIBLE
            }
            binding.cvTranscribeMedia.visibility = View.GONE
            binding.llPunctuationLayout.visibility = View.GONE
            binding.llExport.visibility = View.VISIBLE
            Util().freeMemory()
            // Leaving media mode rewinds the player and resets the seekbar, elapsed time and
            // countdown, so playback starts from the beginning.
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
            // A negative z keeps the hidden FAB drawn beneath the other views.
            binding.fabLottie.z = -1.0f
        }
    }
}
