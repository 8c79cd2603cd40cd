/*
 * Shows a transcribed media file with a play/pause control and seek bar, and hands its transcript
 * to export actions. onCreate reads the intent extras, loads the stored record by id, wires the
 * click listeners and builds an ExoPlayer. A database observer later fills in the transcript, the
 * SRT text and the end-time label. The seek bar is moved by a SeekbarCounter callback while
 * isPlaying is true, and user drags seek the player directly. The player is released on pause and
 * stop, saving its position, and is rebuilt in onResume.
 */
package com.rennerel.transcribe.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import com.rennerel.transcribe.R
import com.rennerel.transcribe.databinding.ActivityTranscriptionExportBinding
import com.rennerel.transcribe.utils.analytics.AnalyticsUtil
import com.rennerel.transcribe.utils.export.ExportUtil
import com.rennerel.transcribe.utils.mediautils.MediaConversion
import com.rennerel.transcribe.utils.seekbar.SeekbarCounter
import com.rennerel.transcribe.viewmodel.DataStoreViewModel
import com.rennerel.transcribe.viewmodel.DatabaseFileEntryViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint
class TranscriptionExportActivity : Hilt_TranscriptionExportActivity(),
    View.OnClickListener {
    lateinit var binding: ActivityTranscriptionExportBinding
    /**
     * Copied from the player on release; initializePlayer sets the seek bar maximum only while
     * this is true.
     */
    private var playWhenReady = true
    /**
     * SRT text from the stored record. It stays empty until the database observer fires, so an
     * earlier SRT click saves an empty string.
     */
    private var appendSrtString = ""
    private var sentencesString = ""
    private var mediaPath = ""
    private var mediaType = ""
    private var fileId = ""
    private var mediaItemIndex = 0
    /**
     * Duration in seconds from the record's timestamp. It is used only for the end-time label.
     */
    private var mediaDuration = 0
    private var playbackPosition = 0L
    private var player: ExoPlayer? = null
    private var isFromList = false
    private val databaseViewModel: DatabaseFileEntryViewModel by viewModels()
    private val dataStoreViewModel: DataStoreViewModel by viewModels()
    /**
     * Last seek position in milliseconds. User drags and the counter callback both write it, and
     * it is the start point handed to the counter.
     */
    var initalTime = 0
    private var isPlaying = false
    /**
     * Set once startTask has started the counter. After that, taps only pause or resume it.
     */
    private var isSeekBarStarted = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTranscriptionExportBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window.statusBarColor = getColor(R.color.layout_bg)
        window.navigationBarColor = getColor(R.color.layout_bg)
        // 1 selects night mode, 2 day mode and 0 follows the system. Any other value leaves the
        // mode unchanged.
        dataStoreViewModel.themeUImode.observe(this) {
            when (it) {
                1 -> {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                }

                2 -> {
                    //day
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                }

                0 -> {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
                }
            }
        }
        // The intent must be read first, because the database lookup needs fileId and the player
        // needs mediaPath.
        getIntentData()
        getDataFromDatabase()
        onClickListeners()
        initializePlayer()

        AnalyticsUtil().analytics(this, getString(R.string.largevid_uploadscreen_view))
    }
    private fun getIntentData() {
        // Without extras, every field keeps its empty default, and an empty fileId skips the
        // database lookup.
        if (intent.extras != null) {
            mediaPath = intent.getStringExtra("MediaPath").toString()
            mediaType = intent.getStringExtra("MediaType").toString()
            fileId = intent.getStringExtra("FileId").toString()
            isFromList = intent.getBooleanExtra("isFromList", false)
        }
    }
    private fun onClickListeners() {
        binding.cardViewExportText.setOnClickListener(this)
        binding.cardViewExportSrt.setOnClickListener(this)
        binding.cardViewExportPdf.setOnClickListener(this)
        binding.relativeExoplayer.setOnClickListener(this)
        binding.layoutBack.setOnClickListener(this)
    }
    override fun onClick(p0: View?) {
        when (p0?.id) {
            // The PDF and text cards open the same preview screen with the same transcript; only
            // the "type" extra differs.
            R.id.cardViewExportPdf -> {
                try {
                    val intent = Intent(this@TranscriptionExportActivity, ExportPreviewActivity::class.java)
                    intent.putExtra("previewString", sentencesString)
                    intent.putExtra("type", getString(R.string.pdf_))
                    startActivity(intent)
                    AnalyticsUtil().analytics(this, getString(R.string.largevid_uploadscreen_pdf))
                    AnalyticsUtil().analytics(this, getString(R.string.largevid_uploadscreen_pdf_preview))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            R.id.cardViewExportText -> {
                try {
                    val intent = Intent(this@TranscriptionExportActivity, ExportPreviewActivity::class.java)
                    intent.putExtra("previewString", sentencesString)
                    intent.putExtra("type", getString(R.string.txt_))
                    startActivity(intent)
                    AnalyticsUtil().analytics(this, getString(R.string.largevid_uploadscreen_txt))
                    AnalyticsUtil().analytics(this, getString(R.string.largevid_uploadscreen_txt_preview))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            R.id.cardViewExportSrt -> {
                try {
                    val fileName = getString(R.string.transcripted_data_srt)
                    // The file is shared only if saving reports success. The analytics event is
                    // logged either way.
                    val isSaved = ExportUtil.saveSRTToFile(this, appendSrtString, fileName)
                    if (isSaved) {
                        ExportUtil.shareSRTFile(this, fileName)
                    }
                    AnalyticsUtil().analytics(this, getString(R.string.export_preview_srt_save))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            R.id.relativeExoplayer -> {
                try {
                    startTask()
                    // startTask runs first, so isSeekBarStarted is already true here. The first
                    // tap turns false into true and plays. The next tap finds both true and
                    // pauses, and the one after that plays again.
                    isPlaying = !(isSeekBarStarted && isPlaying)
                    playMedia()
                } catch (e : Exception){
                    e.printStackTrace()
                }
            }
            R.id.layoutBack -> {
                AnalyticsUtil().analytics(this, getString(R.string.largevid_uploadscreen_back))
                // From the list, the screen just closes. Otherwise it returns RESULT_OK with
                // "resultKey" so the caller can react.
                if(isFromList){
                    finish()
                } else {
                    val resultIntent = Intent()
                    resultIntent.putExtra("resultKey", getString(R.string.finish))
                    setResult(RESULT_OK, resultIntent)
                    finish()
                }
            }
        }
    }
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Same exit as the back button, but without the analytics event.
        if(isFromList){
            finish()
        } else {
            val resultIntent = Intent()
            resultIntent.putExtra("resultKey", getString(R.string.finish))
            setResult(RESULT_OK, resultIntent)
            finish()
        }
    }

    private fun getDataFromDatabase() {
        try {
            // The try only covers registering the observer. The lambda runs later, when fileData
            // emits, outside this try.
            if (fileId.isNotEmpty()) {
                databaseViewModel.getFileDataById(fileId)
                databaseViewModel.fileData.observe(this) {
                    mediaDuration = it.timestamp!!.toInt()
                    // The timestamp is treated as seconds, e.g. 125 is formatted through
                    // formatSeconds(125f).
                    val formattedTime = MediaConversion.formatSeconds(mediaDuration.toFloat())
                    binding.textViewEndTime.text = formattedTime
                    sentencesString = it.transcriptedData
                    appendSrtString = it.appendSrtString
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds a fresh player for mediaPath at the saved item index and position. It then resets the
     * bar and start label, leaves playback paused and attaches the drag listener.
     */
    private fun initializePlayer() {
        binding.seekBar.progress = 0
        binding.textViewStartTime.text = getString(R.string.empty_val)
        val newPlayer = ExoPlayer.Builder(this)
            .build()
            .also { exoPlayer ->
                binding.exoplayerView.player = exoPlayer
                val mediaItem = MediaItem.fromUri(mediaPath)
                exoPlayer.setMediaItem(mediaItem)
                exoPlayer.setMediaItems(listOf(mediaItem), mediaItemIndex, playbackPosition)
                exoPlayer.prepare()
            }
        // Pauses any previous player. Then playMedia, with isPlaying false, pauses the counter and
        // shows the play icons.
        player?.pause()
        isPlaying = false
        playMedia()
        // Give the player a moment to load the media before reading its duration
        lifecycleScope.launch {
            delay(300)
            // Reads newPlayer rather than the field, because the field is assigned only at the end
            // of this method.
            if (playWhenReady) {
                binding.seekBar.max = newPlayer.duration.toInt()
            }
        }
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Only drags by the user act here. Progress changes from the counter callback are
                // ignored.
                if (fromUser) {
                    isPlaying = false
                    playMedia()
                    seekbarCounter.pauseCountdown()
                    // Progress is in milliseconds. A drag to 65400 seeks to 65400 ms, and the
                    // label shows 65400 / 1000 = 65 whole seconds.
                    player?.seekTo(progress.toLong())
                    initalTime = progress
                    val currentTime = player!!.currentPosition / 1000
                    val formattedTime = MediaConversion.formatSeconds(currentTime.toFloat())
                    binding.textViewStartTime.text = formattedTime
                }
            }
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
        player = newPlayer
    }
    /**
     * Receives elapsed milliseconds and always stores them in initalTime. The bar and label move
     * only while isPlaying; e.g. 90500 sets progress 90500 and formats 90.5 seconds.
     */
    val seekbarCounter = SeekbarCounter { totalTime ->
        initalTime = totalTime
        try {
            if (isPlaying) {
                binding.seekBar.progress = totalTime
                val formattedTime = MediaConversion.formatSeconds(totalTime.toFloat() / 1000)
                binding.textViewStartTime.text = formattedTime
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        // After onPause or onStop the player is null, so resuming rebuilds it at the saved
        // position. On first start, onCreate has already built it.
        if (player == null) {
            initializePlayer()
        }
    }

    private fun startTask() {
        // Starts the counter only once, from initalTime up to the player's duration, and sets the
        // bar maximum to that duration in milliseconds.
        if (!isSeekBarStarted) {
            seekbarCounter.startCountdown(initalTime, player?.duration)
            isSeekBarStarted = true
            binding.seekBar.max = player?.duration?.toInt()!!
        }
    }

    private fun playMedia() {
        // Keeps the player, the counter and both the video and audio icons in step with isPlaying.
        if (isPlaying) {
            player?.play()
            seekbarCounter.resumeCountdown(initalTime)
            binding.imageViewVideo.setImageResource(R.drawable.ic_pause_media)
            binding.imageViewAudio.setImageResource(R.drawable.ic_pause_media)
        } else {
            player?.pause()
            seekbarCounter.pauseCountdown()
            binding.imageViewVideo.setImageResource(R.drawable.ic_play_media)
            binding.imageViewAudio.setImageResource(R.drawable.ic_play_media)
        }
    }

    override fun onPause() {
        super.onPause()
        releasePlayer()
    }
    override fun onStop() {
        super.onStop()
        releasePlayer()
    }

    /**
     * Saves the position, item index and playWhenReady before releasing, so the next
     * initializePlayer resumes from there. onPause and onStop both call this; the second call
     * finds the player null and only sets the field again.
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
}
