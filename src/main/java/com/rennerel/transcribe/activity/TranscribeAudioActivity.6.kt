package com.rennerel.transcribe.activity

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.media3.exoplayer.ExoPlayer
import com.rennerel.transcribe.R
import com.rennerel.transcribe.adapter.SpeechToTextAdapter
import com.rennerel.transcribe.data.modelclass.TranscribedSentenceModel
import com.rennerel.transcribe.databinding.ActivityTranscribeAudioBinding
import com.rennerel.transcribe.utils.mediautils.MediaConversion
import com.rennerel.transcribe.utils.seekbar.SeekbarCounter
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

@AndroidEntryPoint
class TranscribeAudioActivity : AppCompatActivity(),View.OnClickListener,SpeechToTextAdapter.OnClick {
    lateinit var binding: ActivityTranscribeAudioBinding
    private var job: Job? = null
    var fileId: String? = null
    var mediaPath: String? = null
    var mediaDuration = 0
    private var player: ExoPlayer? = null
    private var isPlaying = false
    private var initalTime: Int = 0
    private var mediaType: String? = null
    private var fileSize: Long=0L

    private var isFromList: Boolean = false
    /**
     * This animates whole numbers from from to to. Each step appends the percent-completed string.
     * The ".0" replacement removes a decimal suffix if the animated value's text contains one.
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

    /**
     * This single counter is shared through getSeekbarCounter(), so callers see the same countdown
     * state that startTask starts.
     */
    private val seekbarCounter=SeekbarCounter()

    fun getSeekbarCounter() : SeekbarCounter{
        return seekbarCounter
    }
    private var isSeekBarStarted: Boolean =false
    private fun startTask() {
        // This guard makes sure the countdown starts only once per activity, however often
        // playback starts again.
        if (!isSeekBarStarted) {
            seekbarCounter.startCountdown(initalTime, player?.duration)
            isSeekBarStarted=true
            // The seek bar works in milliseconds. For example, a 90 s duration gives a max of
            // 90000.
            binding.seekBar.max = mediaDuration*1000
        }
    }
    //for animation while audio is playing
    private fun startCurrentTimeJob() {
        // This loop runs on the main thread because it changes adapter highlights and scrolls the
        // RecyclerView. The handle is kept in job so the loop can be cancelled. It also ends when
        // player becomes null or playWhenReady turns false.
        job = CoroutineScope(Dispatchers.Main).launch {
            while (isActive && player!=null) {
                val currentPosition = player!!.currentPosition / 1000
                if(player!!.playWhenReady) {
                    if (currentPosition <= player!!.currentPosition) {
                        if (player!!.isPlaying) {
                            try {
                                // Some locales format the decimal separator as U+066B
                                val currentPlaybackTimeInSeconds=String.format("%.4f",(player?.currentPosition?.toDouble()?.div(1000))).replace('\u066B','.').toDouble()
                                    adapter.dataList.forEach {
                                        for (i in it.paragraph.indices) {
                                            if (it.paragraph[i].start <= currentPlaybackTimeInSeconds &&
                                                currentPlaybackTimeInSeconds <= it.paragraph[i].end) {
                                                for (k in it.words.indices) {
                                                    if (it.words[k].start <= currentPlaybackTimeInSeconds &&
                                                        currentPlaybackTimeInSeconds <= it.words[k].end) {
                                                        // This branch handles a word that has a word on each
                                                        // side. The words two places away are used only when
                                                        // they exist; otherwise an empty string is passed.
                                                        // With five words and k = 3, skipNextWord is ""
                                                        // because k is not below size - 2.
                                                        if (k > 0 && k < it.words.size - 1) {
                                                            val previousWord = it.words[k - 1].word
                                                            val currentWord = highlightCurrentWord(
                                                                adapter.dataList[0],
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
                                                            // Scrolling goes to the next paragraph so it is
                                                            // already visible. For the last paragraph it scrolls
                                                            // to i, because i + 1 would be past the end.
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
                                                            // The first word has no previous word, so empty
                                                            // strings are passed for the previous and skip
                                                            // slots. The word itself is passed in the next-word
                                                            // slot.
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
                                                                // The last word has no following words, so only the
                                                                // previous word is passed with it. A single-word
                                                                // list also lands in the k == 0 branch above, so it
                                                                // never reaches here.
                                                                if (k == it.words.size - 1 ) {
                                                                    val previousWord =
                                                                        it.words[k - 1].word
                                                                    val currentWord =
                                                                        highlightCurrentWord(
                                                                            adapter.dataList[0],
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
                                                        // Word time ranges are inclusive at both ends.
                                                        // Stopping at the first match means a time that
                                                        // equals one word's end and the next word's start
                                                        // highlights only the earlier word.
                                                        break
                                                    }
                                                }
                                            }
                                        }

                                    }
                                }
                            catch (e: Exception) {
                                       // Any exception thrown while indexing words or paragraphs
                                       // is printed here and does not end the loop, so the next
                                       // pass tries again.
                                       e.printStackTrace()
                            }

                        }
                    } else {
                        // This pauses playback when the other check fails, so the loop stops at
                        // the next pass through the playWhenReady check.
                        player?.playWhenReady = false
                    }
                } else {
                    // Once playback is no longer requested, the coroutine ends. Starting playback
                    // again needs a new call to startCurrentTimeJob.
                    return@launch
                }
                // The 30 ms delay gives roughly 33 highlight updates per second. It also gives the
                // main thread time to do other work between passes.
                delay(30)    //UI Refresh Rate
            }
        }
    }
    /**
     * This returns the first word whose inclusive [start, end] range contains the position, in
     * seconds. It returns null when no word matches, for example in a gap between words.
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
    private fun getIntentData() {
        if (intent?.extras != null) {
            // A string template turns a missing extra into the text "null", so mediaPath,
            // mediaType and fileId are never Kotlin null after this point.
            mediaPath = "${intent.getStringExtra("MediaPath")}"
            mediaType = "${intent.getStringExtra("MediaType")}"
            isFromList = intent.getBooleanExtra("isFromList", false)
            fileId = "${intent.getStringExtra("FileId")}"
            // If the duration extra is missing, the value is 0, so the end time shows zero and the
            // seek bar max becomes 0.
            mediaDuration = intent.getIntExtra("duration", 0)
            fileSize = intent.getLongExtra("FileSize",0L)
            binding.tvEndTime.text = MediaConversion.formatSeconds(mediaDuration)
            if (mediaType == getString(R.string.video)){
                binding.tvButton.text = getString(R.string.transcribe_video)
            }else{
                binding.tvButton.text = getString(R.string.transcribe_audio)
            }
            println("${mediaType}MEDIA TYPEEEEEEEEEEEEEEEE")
        }
        // This runs even when there are no extras. In that case mediaType is still null and the
        // audio layout in the else branch is used.
        if (mediaType == getString(R.string.video)) {
            binding.ivVideo.visibility = View.VISIBLE
            binding.ivAudio.visibility = View.GONE
            binding.ivMusicSingle.visibility = View.GONE
            val params: ViewGroup.LayoutParams = binding.exoplayerView.layoutParams
            // Video needs a visible player surface. The audio and mic branches set its height to
            // the zero dimension so only the icons show.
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

}
