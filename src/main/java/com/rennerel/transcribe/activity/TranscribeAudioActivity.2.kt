package com.rennerel.transcribe.activity

import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.rennerel.transcribe.R
import com.rennerel.transcribe.adapter.SpeechToTextAdapter
import com.rennerel.transcribe.data.modelclass.FileEntry
import com.rennerel.transcribe.data.modelclass.Paragraph
import com.rennerel.transcribe.data.modelclass.ParagraphModel
import com.rennerel.transcribe.data.modelclass.SentenceModel
import com.rennerel.transcribe.data.modelclass.TranscribedSentenceModel
import com.rennerel.transcribe.data.modelclass.WordModel
import com.rennerel.transcribe.databinding.ActivityTranscribeAudioBinding
import com.rennerel.transcribe.utils.Resource
import com.rennerel.transcribe.utils.jsonConversion.JsonConversion
import com.rennerel.transcribe.utils.mediautils.MediaConversion
import dagger.hilt.android.AndroidEntryPoint
import io.realm.RealmList
import java.io.File
import java.util.Date
import java.util.UUID

@AndroidEntryPoint
class TranscribeAudioActivity : BaseActivity(), View.OnClickListener , SpeechToTextAdapter.OnClick{

    private lateinit var binding: ActivityTranscribeAudioBinding

    private var fromApi: Boolean = false
    private var isFromList: Boolean = false
    private lateinit var audioFile: File
    private var callbackOnSubmit: ((Boolean) -> Unit)? = null
    private var fileSize: Long = 0
    private var initalTime = 0
    private var isPlaying: Boolean = false
    private var player: ExoPlayer? = null

    var isTranscribe: Boolean =false

    var paragraphData: List<Paragraph>? = null

    var mediaDuration = 0
    var appendSrtString: String? = null
    var transcriptedData:String? = null

    private var mediaType : String? = null

    private val uniqueId = ""
    private var firebaseStorageUrl : String ? = null
    var userId : String ? = null

    var mediaPath = ""
    var fileId = ""
    var fileEntry = FileEntry()



    private fun initTitle() {
        // The PRO tag shows only when pro is purchased and the deleted flag is also set; a null
        // LiveData value counts as false in every check.
        if (dataStoreViewModel.isProPurchased().value == true && dataStoreViewModel.isProPurchasedDeleted().value == true) {
            binding.tvPro.visibility = View.GONE
        } else if (dataStoreViewModel.isProPurchased().value == true &&
            !(dataStoreViewModel.isProPurchasedDeleted().value == true)
        ) {
            binding.tvPro.visibility = View.VISIBLE
        } else {
            binding.tvPro.visibility = View.GONE
        }
    }



    // resets playback when the media ends and stops the player on errors
    private fun addEventListener() {
        player?.addListener(object : Player.Listener {

            @Deprecated("Deprecated in Java")
            override fun onPlayerStateChanged(
                playWhenReady: Boolean,
                playbackState: Int
            ) {
                if (playbackState == Player.STATE_ENDED) {
                    isPlaying = false
                    // Called while isPlaying is already false, so playMedia sees the player as
                    // stopped before the position is rewound to zero.
                    playMedia()
                    player?.seekTo(0)
                    binding.seekBar.progress = 0
                    initalTime = 0
                    seekbarCounter.stopCountdown()
                    binding.tvStartTime.text = getString(R.string.empty_val)

                }

            }


            // Stopping leaves the player idle, so playback has to be prepared again before it can
            // resume.
            override fun onPlayerError(error : PlaybackException) {
                player?.stop()
            }

        })

    }




    private fun displayDataIfIsFromList() {
        try {
            // Runs only for an entry opened from the list with a known id; a new recording leaves
            // fileId empty until insertFileDataRealm assigns one.
            if (fileId.isNotEmpty() && isFromList) {
                databaseViewModel.getFileDataById(fileId)
                databaseViewModel.getFileData().observe(this) {
                    fileEntry = it
                    // The observer can fire more than once, so the adapter list is cleared before
                    // each rebuild to avoid duplicate rows.
                    adapter.getDataList().clear()
                    appendSrtString = fileEntry.appendSrtString
                    transcriptedData = fileEntry.transcriptedData
                    firebaseStorageUrl = fileEntry.storageUrl


                    // Transcript views are built only when the emitted entry matches this id and
                    // is already transcribed.
                    if (fileId == it.id && it.isTranscribed) {
                        val prepareModelList: MutableList<TranscribedSentenceModel> =
                            mutableListOf()
                        val wordsList: MutableList<WordModel> = mutableListOf()
                        val paraList: MutableList<ParagraphModel> = mutableListOf()
                        val sentenceList: MutableList<SentenceModel> = mutableListOf()
                        // The JSON string form takes precedence; the stored Realm list is used
                        // only when the string is empty.
                        if (it.paragraphDataStr.isNotEmpty())
                            paragraphData = JsonConversion().convertParagraphJsonToListStream(it.paragraphDataStr)
                        else paragraphData = it.paragraphData

                        val word = if(it.wordsDataStr.isNotEmpty())
                            JsonConversion().convertWordJsonToListStream(it.wordsDataStr)
                        else
                            it.wordsData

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

                            // Every sentence of every paragraph is appended to the same
                            // sentenceList, so each ParagraphModel shares that one growing list.
                            for (i in 0 until paragraph.sentences.size) {
                                val sentence = paragraph.sentences[i]!!
                                transcriptBuilder.append(sentence.text)
                                val sentenceModel = SentenceModel()
                                sentenceModel.end = sentence.end
                                sentenceModel.start = sentence.start
                                sentenceModel.text = sentence.text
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
                                isLikedOrDisLiked = paragraph.isLikeOrDislike
                            )
                            paraList.add(sentence)
                            // Each model receives the full word list and the shared paragraph
                            // list, not only this paragraph's data.
                            val transcribedModel = TranscribedSentenceModel(
                                speakerName = paragraph.speakerName,
                                transcript = paragraph.transcript,
                                wordList = wordsList,
                                paragraphList = paraList
                            )
                            // Skips a model equal to one already added, so an equal speaker and
                            // transcript pair is listed once.
                            if (!prepareModelList.contains(transcribedModel)) prepareModelList.add(
                                transcribedModel
                            )
                        }

                        isTranscribe = it.isTranscribed
                        val themeType = dataStoreViewModel.getThemeUImode().value
                        // The adapter is filled only once a theme value is available; with no
                        // theme yet the transcript rows stay empty.
                        themeType?.let {
                            adapter.addData(
                                list = prepareModelList,
                                themeType = themeType
                            )
                        }
                        Log.wtf("themeCheck","2")
                        initTranscribedModeViews()
                    }

                    // An entry kept only in remote storage is downloaded first, with the loader
                    // shown until the audio callback returns.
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

                // This runs right after observing is set up, before the observer has set
                // isTranscribe, so it reflects the earlier value.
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

    private fun callBackFun() {
        // True means the upload is already done and transcription of the stored URL starts. False
        // means the local file must be uploaded first.
        callbackOnSubmit = { isPurchased ->
            if (isPurchased) {
                // Both branches need audioFile. Without it the callback does nothing and the view
                // stays as it was.
                if (::audioFile.isInitialized) {
                    transcribeViewModel.getAudioTranscribed(firebaseStorageUrl)
                    // The progress bar animates from 25 to 85 percent over 7000 ms while the
                    // server transcribes. Completion is handled by the loader callback.
                    binding.progressView.setProgress(85f)
                    binding.progressView.setDuration(7000L)
                    binding.progressView.progressAnimate()
                    startCountAnimation(25,85,7000L,binding.tvProgressPercentageStatus)
                    binding.tvProgressStatus.text = getString(R.string.transcription_in_progress)
                    transcribeViewModel.isLoader().observe(this@TranscribeAudioActivity,
                       transcribeLoaderCallback(this))
                }
            } else {
                if(::audioFile.isInitialized){
                    val file = MediaConversion.getFileUri(this, audioFile)
                    firebaseStorageViewModel.addFileAudio(file,uniqueId)
                    firebaseStorageViewModel.addFileAudio.observe(this@TranscribeAudioActivity,
                       addFileAudioCallback(this))
                }
            }
        }
    }

    internal fun updateIsFromStorageTag(fileId: String?) {
        databaseViewModel.updateIsFromStorageStatus(fileId, false)
    }

    internal fun insertFileDataRealm(fileUrl: String){
        // A mediaPath with no parsable path gives an empty path, so the file name becomes empty.
        val file = File(Uri.parse(mediaPath)?.getPath() ?: "")
        // A fresh id per insert means calling this twice creates two separate entries.
        fileId = UUID.randomUUID().toString()
        val fileDataEntry = FileEntry()
        fileDataEntry.id = fileId
        fileDataEntry.fileSize = fileSize
        fileDataEntry.localUrl = Uri.parse(mediaPath)?.getPath() ?: ""
        // The timestamp holds the media duration as a double, not a clock time.
        fileDataEntry.timestamp = mediaDuration.toDouble()
        fileDataEntry.fileName = file.name
        fileDataEntry.fileType = mediaType
        fileDataEntry.thumbnailData = MediaConversion.getThumbnailData(mediaType)
        fileDataEntry.uniqueFileID = uniqueId
        fileDataEntry.currentDate = Date()
        fileDataEntry.isTranscribed = false
        fileDataEntry.fileDuration = MediaConversion.formatSeconds(mediaDuration)
        fileDataEntry.storageUrl = fileUrl
        fileDataEntry.isFromStorage = false
        // The entry is marked as held remotely only when pro is purchased and the deleted flag is
        // not set. This mirrors the PRO tag check in initTitle.
        fileDataEntry.isInFirebase =
            (dataStoreViewModel.isProPurchased().value == true) &&
                    !(dataStoreViewModel.isProPurchasedDeleted().value == true)
        //insert file data in realm
        databaseViewModel.insertFileData(fileDataEntry)

        //insert data in firebase
        if (dataStoreViewModel.isProPurchased().value == true) {
            firebaseFirestoreModel.createUserCollection(fileDataEntry, userId)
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
                        // When the flow did not start from the API, the list is refreshed and the
                        // screen closes. Otherwise transcription continues on this screen.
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
            // Without pro, nothing is written remotely and the same branch on fromApi runs at
            // once.
            if(!fromApi) {
                viewModel.refreshMediaList(true)
                finishActivity()
            }else{
                transcribeMedia()
            }
        }
    }
}
