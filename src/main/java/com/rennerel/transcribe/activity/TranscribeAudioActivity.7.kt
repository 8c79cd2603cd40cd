package com.rennerel.transcribe.activity

import android.net.Uri
import android.view.View
import android.widget.SeekBar
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import com.rennerel.transcribe.R
import com.rennerel.transcribe.adapter.SpeechToTextAdapter
import com.rennerel.transcribe.databinding.ActivityTranscribeAudioBinding
import com.rennerel.transcribe.utils.Util
import com.rennerel.transcribe.utils.analytics.AnalyticsUtil
import com.rennerel.transcribe.utils.mediautils.MediaConversion
import com.rennerel.transcribe.utils.seekbar.SeekbarCounter
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint
class TranscribeAudioActivity : BaseActivity(), View.OnClickListener, SpeechToTextAdapter.OnClick {

    lateinit var binding: ActivityTranscribeAudioBinding

    private var player: ExoPlayer? = null

    private lateinit var audioFile: File

    private var playbackPosition = 0L
    private var callbackOnSubmit: ((Boolean) -> Unit)? = null
    private var isTranscribing: Boolean = false
    private var mediaDuration: Int = 0
    private var initalTime: Int = 0
    private var mediaItemIndex = 0
    private var isPlaying = false
    private var mediaType: String? = null
    private var playWhenReady = false
    private var isAudioFetched: Boolean = false
    private var isAlreadyPlaying: Boolean = false
    val seekbarCounter = SeekbarCounter()
    private var isTranscriptionInProgress: Boolean = false

    lateinit var mediaPath: String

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
                // Seeds the player at the position and item index saved by releasePlayer, so after
                // a pause or stop playback resumes where it left off; on first start both are 0.
                setMediaItems(listOf(mediaItem), mediaItemIndex, playbackPosition)
                prepare()
            }
            // At this point player still holds the previous instance or null, because the new one
            // is only assigned at the end of this block; playMedia below pauses through that same
            // field.
            player?.pause()
            isPlaying = false
            // With isPlaying false this takes the pause branch, so a fresh player always starts
            // paused with the play icon shown.
            playMedia()
            // The 300 ms delay defers sizing the seek bar; the max is only set when the released
            // player had playWhenReady true. With mediaDuration of 12 the max becomes 12000.
            lifecycleScope .launch{
                delay(300)
                if (playWhenReady) {
                    seekBar.max = mediaDuration * 1000
                }
            }

            seekBar.setOnSeekBarChangeListener(object: SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    if (fromUser) {
                        // Any user drag pauses playback first, so the position, the counter and
                        // the label are updated while stopped.
                        isPlaying=false
                        playMedia()
                        seekbarCounter.pauseCountdown()
                        // The seek bar progress is passed straight to seekTo, which takes
                        // milliseconds, so progress and max are on a millisecond scale.
                        player?.seekTo(progress.toLong())
                        initalTime = progress
                        // The non-null assertion throws if a drag arrives while player is null,
                        // which is the case after releasePlayer.
                        val currentTime = player!!.currentPosition  / 1000
                        binding.tvStartTime.text = MediaConversion.formatSeconds(currentTime)
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {}

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                        // Playback is resumed after a drag only when isAlreadyPlaying is set;
                        // otherwise the player stays paused.
                        if(isAlreadyPlaying){
                            isPlaying = true
                            playMedia() }
                }
            })
            player = player1
        }
    }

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

    override fun onPause() {
        super.onPause()
        unregisterConnectivityManager()
        try {
            // onPause and onStop both reset the position and release the player. Because player is
            // nulled on the first call, the second only repeats the UI reset, and onResume then
            // rebuilds the player from scratch.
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

    private fun releasePlayer() {
        player?.let { exoPlayer ->
            playbackPosition = exoPlayer.currentPosition
            mediaItemIndex = exoPlayer.currentMediaItemIndex
            playWhenReady = exoPlayer.playWhenReady
            exoPlayer.release()
        }
        player = null
    }

    private fun transcribeMedia() {

        // Guards against starting a second transcription; every failure path below clears this
        // flag, so a retry becomes possible.
        if (isTranscriptionInProgress) {
            // Already running, skip
            return
        }

        isTranscriptionInProgress = true

        if (mediaType == getString(R.string.video)) {
            try {
                val audioFile = this.audioFile
                val path = audioFile.absolutePath
                Util().freeMemory()

                binding.progressView.apply {
                    setProgress(5f)
                    setDuration(3000)
                    progressAnimate()
                }
                startCountAnimation(0, 5, 3000, binding.tvProgressPercentageStatus)
                binding.tvProgressStatus.text = getString(R.string.extracting_audio)

                // The progress animation is staged on a timer and does not track real extraction
                // progress: 0 to 5 percent over 3 s, then 5 to 25 percent over the next 3 s.
                lifecycleScope.launch {
                    delay(3000)
                    binding.progressView.apply {
                        setProgress(25f)
                        setDuration(3000)
                        progressAnimate()
                    }
                    startCountAnimation(5, 25, 3000, binding.tvProgressPercentageStatus)
                    binding.tvProgressStatus.text = getString(R.string.extracting_audio)

                }

                // Audio is extracted from the video only once; later calls reuse the file at
                // audioFile's path and go straight to the submit callback.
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


                // For non-video media, a file is created from the URI only when audioFile does not
                // already exist. A null path makes the assertions throw, which the catch below
                // handles.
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


}
