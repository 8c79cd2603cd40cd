/*
 * Exercises the transcription and chat paths with the OkHttp client and the Retrofit instances
 * that NetworkModule provides, calling its provider functions directly. LocalServers is started
 * before each test. The speech test writes a silent WAV file and expects three timed words back,
 * and a failed response for a missing file. The chat test sends a question through ChatViewModel
 * and polls its state until it leaves Loading.
 */
package com.rennerel.transcribe.repository

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.rennerel.transcribe.data.modelclass.SpeechToTextRequest
import com.rennerel.transcribe.di.NetworkModule
import com.rennerel.transcribe.reviewVersion.ReviewNetModule
import com.rennerel.transcribe.reviewVersion.ReviewRepository
import com.rennerel.transcribe.standin.LocalServers
import com.rennerel.transcribe.utils.Resource
import com.rennerel.transcribe.viewmodel.ChatViewModel
import com.rennerel.transcribe.viewmodel.DataStorePreferenceHelper
import com.rennerel.transcribe.viewmodel.DataStoreViewModel
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The speech and chat calls, through the repositories and Retrofit services that NetworkModule builds. */
@RunWith(RobolectricTestRunner::class)
class ApiRepositoriesTest {

    @Before
    fun startServers() {
        LocalServers.start()
    }

    /** Three seconds of 8 kHz mono 16-bit silence. */
    private fun wavFile(): File {
        // 8000 samples a second for three seconds gives 24,000 samples; at two bytes each, the
        // data chunk is 48,000 bytes.
        val samples = 8000 * 3
        val header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN).apply {
            // The RIFF size counts everything after its own 8 bytes: 36 header bytes plus 48,000
            // data bytes, so 48,036.
            put("RIFF".toByteArray()); putInt(36 + samples * 2); put("WAVEfmt ".toByteArray())
            // fmt chunk: size 16, PCM format 1, one channel, 8000 Hz, byte rate 8000 × 2 = 16000,
            // block align 2, 16 bits per sample.
            putInt(16); putShort(1); putShort(1); putInt(8000); putInt(16000); putShort(2); putShort(16)
            put("data".toByteArray()); putInt(samples * 2)
        }
        // The zero-filled data after the 44-byte header is the silence.
        return File.createTempFile("speech", ".wav").apply { writeBytes(header.array() + ByteArray(samples * 2)) }
    }

    @Test
    fun speechRequestIsAnsweredWithTheAudiosWords() {
        val client = NetworkModule.providesOkHttpClient()
        val repository = TranscribeRepository(NetworkModule.providesTranscribeApiService(NetworkModule.providesTranscribeRetrofit(client)))
        // The audio goes out as a file: URI string inside the request, not as bytes.
        val response = runBlocking { repository.getAudioTranscribed(SpeechToTextRequest("android", wavFile().toURI().toString())) }
        assertTrue(response.isSuccessful)
        val alternative = response.body()!!.results.channels[0].alternatives[0]
        // The test expects three words, with the last one ending at the file's 3.0 s length,
        // within 0.01 s.
        assertEquals(3, alternative.words.size)
        assertEquals(3.0, alternative.words.last().end, 0.01)
        // The paragraph word counts must add up to the same three words as the word list.
        assertEquals(3, alternative.paragraphs.paragraphs.sumOf { it.numWords })

        val missing = runBlocking { repository.getAudioTranscribed(SpeechToTextRequest("android", "file:///no/such/audio.mp3")) }
        // A URI to a file that does not exist must give an unsuccessful Response rather than an
        // exception out of getAudioTranscribed.
        assertFalse(missing.isSuccessful)
    }

    @Test
    fun chatQuestionIsAnsweredThroughTheChatViewModel() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val client = NetworkModule.providesOkHttpClient()
        val viewModel = ChatViewModel(ChatRepository(NetworkModule.providesChatApiService(NetworkModule.providesChatRetrofit(client))))
        // createChatJsonObject takes the settings view model as an argument, so one is built by
        // hand here.
        val settings = DataStoreViewModel(
            DataStorePreferenceHelper(context),
            ReviewRepository(ReviewNetModule.provideRvService(ReviewNetModule.provideRVRetrofit(ReviewNetModule.provideRVClient())))
        )
        viewModel.sendChatRequest(
            viewModel.createChatJsonObject(value = "transcribed meeting content: we agreed on a budget", search = "what budget", dataStoreViewModel = settings),
            context
        )
        // Up to 500 rounds of 10 ms, about five seconds; each round runs what is queued on
        // Robolectric's paused main looper, so results posted there get delivered.
        for (i in 1..500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (viewModel.chatResponse.value !is Resource.Loading) break
            Thread.sleep(10)
        }
        // A Failure, or a state still Loading after the loop, makes this cast throw
        // ClassCastException.
        val reply = (viewModel.chatResponse.value as Resource.Success).result.choices[0].message.content
        // The reply must contain the question text; if it does not, the reply itself is the
        // failure message.
        assertTrue(reply, reply.contains("what budget"))
    }
}
