/*
 * Drives TranscribeAudioActivity in two ways: a fresh live recording transcribed through
 * LocalServers, and a saved transcript opened from the list. The @Before starts the local servers,
 * signs in anonymously and puts the device online; settle() advances the main looper 3 s to run
 * the screen's delayed set-up. The first test follows a transcription through Realm, the time
 * limit in DataStore and Firestore, the AI chat and the SRT export. openSaved() stores paragraph
 * JSON in Realm and opens it for the edit and PDF tests.
 */
package com.rennerel.transcribe.activity

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.rennerel.transcribe.R
import com.rennerel.transcribe.data.modelclass.FileEntry
import com.rennerel.transcribe.data.modelclass.Paragraph
import com.rennerel.transcribe.data.modelclass.Sentence
import com.rennerel.transcribe.di.DataStoreModule
import com.rennerel.transcribe.standin.LocalServers
import com.rennerel.transcribe.utils.jsonConversion.JsonConversion
import com.rennerel.transcribe.viewmodel.DataStorePreferenceHelper
import io.realm.Realm
import io.realm.RealmList
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog

/** The transcription screen as the home screen opens it: a new recording, or a saved transcript. */
@RunWith(RobolectricTestRunner::class)
class TranscribeAudioActivityTest {
    private lateinit var context: Application

    @Before
    fun start() {
        LocalServers.start()
        FirebaseAuth.getInstance().signInAnonymously()
        clearFileProviderCache()
        context = ApplicationProvider.getApplicationContext()
        goOnline(context)
    }

    // DataStore keeps one store per process, across the tests' apps.
    @After
    fun forget() = runBlocking { DataStorePreferenceHelper(context).clearAllData() }

    /** Runs the screen's delayed set-up (initFun after 1 s, the loader hidden 2 s later). */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))

    /** A saved, transcribed entry as the home list opens it (ItemClickHandler: no plain text yet). */
    private fun openSaved(): TranscribeAudioActivity {
        // Two speakers, each with one sentence whose text equals the paragraph's transcript, so
        // each paragraph's edits and sentences can be checked apart.
        val paragraphs = RealmList<Paragraph>().apply {
            add(Paragraph("p0", 2.0, 2, listOf(Sentence(2.0, 0.0, "Good morning.")), 0.0, "Speaker 0", "Good morning."))
            add(Paragraph("p1", 4.0, 2, listOf(Sentence(4.0, 2.0, "Hello there.")), 2.0, "Speaker 1", "Hello there."))
        }
        storedRealm().executeTransaction {
            it.insertOrUpdate(FileEntry().apply {
                id = "saved"; localUrl = "/media/saved.mp3"; fileType = "audio"; currentDate = Date()
                // The paragraphs are stored as the JSON string in the first part of the
                // conversion's result.
                isTranscribed = true; paragraphDataStr = JsonConversion().convertListToJsonStream(paragraphs).first
            })
        }
        val intent = Intent(context, TranscribeAudioActivity::class.java)
            .putExtra("MediaPath", "/media/saved.mp3").putExtra("MediaType", "audio")
            .putExtra("isFromList", true).putExtra("duration", 4).putExtra("FileId", "saved")
        val activity = Robolectric.buildActivity(TranscribeAudioActivity::class.java, intent).setup().get()
        settle()
        return activity
    }

    @Test
    fun aTranscribedMeetingShowsItsSpeakerRowsIsSavedDeductsTheTimeAndExportsItsSrt() {
        // A pro user with the limits as the home screen stored them, in the app's DataStore and Firestore.
        val store = DataStoreModule.providesDataStore(context)
        // 300 s of free time, no extra or monthly time, and the pro flag set.
        runBlocking { store.saveTimeLimitFree("300"); store.saveTimeLimitExtra("0"); store.saveTimeLimitMonthly("0"); store.saveIsProUser(true) }
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        val profile = FirebaseFirestore.getInstance().collection("allUserData").document(uid)
        profile.set(mapOf("TimeLimit_Free" to "300"))
        // 14 s of silence where the meeting recorder leaves its output; the stand-in gives a word a second.
        val audio = File(context.getExternalFilesDir("Recorded Audio"), "meeting.wav").apply { parentFile!!.mkdirs() }
        // 8000 samples per second for 14 s gives 112,000 samples; at 16 bits mono the data is
        // 224,000 bytes.
        val samples = 8000 * 14
        // A standard 44-byte PCM WAV header: RIFF size 36 + 224,000 = 224,036, a 16-byte fmt chunk
        // with format 1, one channel, 8000 Hz, a byte rate of 16,000 (8000 × 2), block align 2 and
        // 16 bits, then the data chunk length.
        val header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN).apply {
            put("RIFF".toByteArray()); putInt(36 + samples * 2); put("WAVEfmt ".toByteArray())
            putInt(16); putShort(1); putShort(1); putInt(8000); putInt(16000); putShort(2); putShort(16)
            put("data".toByteArray()); putInt(samples * 2)
        }
        // The samples after the header are all zero bytes: silence.
        audio.writeBytes(header.array() + ByteArray(samples * 2))
        // The extras the meeting screen's NextClickAction puts.
        val intent = Intent(context, TranscribeAudioActivity::class.java)
            .putExtra("MediaPath", audio.path).putExtra("MediaType", context.getString(R.string.live_transcribe))
            .putExtra("isFromList", false).putExtra("FileId", "").putExtra("duration", 14)
        // Frames held: Robolectric moves the clock on at each frame, so the screen's animation would
        // run it past the set-up (1 s after opening) within setup(), before its view model reads the limits.
        ShadowChoreographer.setPaused(true)
        val activity = Robolectric.buildActivity(TranscribeAudioActivity::class.java, intent).setup().get()
        val dataStore = activity.dataStoreViewModel
        // The view model must carry the stored limit and the pro flag before the transcribe button
        // is pressed.
        idleUntil("the stored limits") { dataStore.readTimeLimitFree.value == "300" && dataStore.isProPurchased.value }
        settle()
        assertEquals(View.VISIBLE, activity.binding.cvTranscribeMedia.visibility)

        activity.binding.cvTranscribeMedia.performClick()
        // The finish animates for 2 s of the screen's clock.
        idleUntil("the speaker rows") { settle(); activity.binding.recyclerviewTranscribedSpeech.visibility == View.VISIBLE }
        // The recording splits into two speaker rows, and the second ends with the last two words.
        assertEquals(listOf("Speaker 0", "Speaker 1"), activity.adapter.getDataList().map { it.speakerName })
        assertEquals("word13 word14.", activity.adapter.getDataList()[1].transcribeSpeech)
        // Transcribing started no other activity.
        assertTrue(shadowOf(activity).peekNextStartedActivity() == null)
        val entry = Realm.getDefaultInstance().where(FileEntry::class.java).equalTo("id", activity.fileId).findFirst()!!
        // The finished transcript is saved to Realm under the screen's file id, with its words.
        assertTrue(entry.isTranscribed && entry.wordsDataStr.isNotEmpty())
        // Each saved paragraph holds its own sentences only.
        val saved = JsonConversion().convertParagraphJsonToListStream(entry.paragraphDataStr)
        assertEquals(saved.map { it.transcript }, saved.map { p -> p.sentences.joinToString("") { it.getText() } })
        // 300 s of free time minus the 14 s recording leaves 286, in both the view model and the
        // Firestore profile.
        idleUntil("the deducted time") { settle(); dataStore.readTimeLimitFree.value == "286" && profile.get().result.getString("TimeLimit_Free") == "286" }

        // The AI button opens the chat with the meeting's transcript.
        activity.binding.fabLottie.performClick()
        // The chat is started for a result and gets the transcript, which ends with the last
        // paragraph.
        val chat = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(AiChatActivity::class.java.name, chat.component!!.className)
        assertTrue(chat.getStringExtra("transcribed_paragraph")!!.endsWith("word13 word14."))

        // The SRT export shares numbered cues with the transcript's times.
        activity.binding.llExport.performClick()
        shadowOf(context).latestPopupWindow.contentView.findViewById<View>(R.id.rl_srt).performClick()
        // The SRT file is written to the app's external files directory under the name from
        // transcripted_data_srt.
        val srt = File(context.getExternalFilesDir(null), context.getString(R.string.transcripted_data_srt)).readText()
        // The shared file matches the SRT text kept on the Realm entry.
        assertEquals(entry.appendSrtString, srt)
        // The cue holding the last two words runs from 12 s to 14 s, the end of the 14 s
        // recording.
        assertTrue(srt, srt.contains("1\n00:00:12,000 --> 00:00:14,000\nword13 word14."))
    }

    @Test
    fun anEditedParagraphAndARenamedSpeakerAreSavedToRealm() {
        val activity = openSaved()
        val list = activity.binding.recyclerviewTranscribedSpeech
        // Measuring and laying out the list at 1080 × 1920 makes RecyclerView bind its rows, so
        // the first row's view holder exists.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val row: RecyclerView.ViewHolder = list.findViewHolderForAdapterPosition(0)!!
        row.itemView.findViewById<View>(R.id.imageViewEdit).performClick()

        val sheet = ShadowDialog.getLatestDialog()
        // The sheet edits both the speaker name and the text of the first paragraph.
        sheet.findViewById<EditText>(R.id.etSpeakerText).setText("Alice")
        sheet.findViewById<EditText>(R.id.etSpeechText).setText("Good evening.")
        sheet.findViewById<View>(R.id.btnSave).performClick()
        // Going back with unsaved edits asks whether to save them before leaving.
        activity.binding.llBack.performClick()
        // "Save edits?"
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.buttonSave).performClick()
        // Saving closes the screen; Realm is read only once it is finishing.
        idleUntil("the screen to close") { activity.isFinishing }

        val saved = Realm.getDefaultInstance().where(FileEntry::class.java).equalTo("id", "saved").findFirst()!!
        val paragraphs = JsonConversion().convertParagraphJsonToListStream(saved.paragraphDataStr)
        // Only the first paragraph changes and the second keeps its speaker and text; its sentence
        // list still holds the old text, so editing a transcript leaves its sentences as they
        // were.
        assertEquals(listOf("Alice" to "Good evening.", "Speaker 1" to "Hello there."), paragraphs.map { it.speakerName to it.transcript })
        // Each paragraph keeps its own sentences.
        assertEquals(listOf(listOf("Good morning."), listOf("Hello there.")), paragraphs.map { p -> p.sentences.map { it.getText() } })
    }

    @Test
    fun aPdfExportForAnUnpaidUserGoesToThePremiumScreen() {
        // No store values are set here and the @After cleared earlier ones, so the user is not
        // pro.
        val activity = openSaved()
        activity.binding.llExport.performClick()
        shadowOf(context).latestPopupWindow.contentView.findViewById<View>(R.id.rl_pdf).performClick()

        // Choosing PDF as an unpaid user finishes the screen at once, returning RESULT_OK with the
        // premium string under the resultkey extra.
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(activity.getString(R.string.premium), shadowOf(activity).resultIntent.getStringExtra(activity.getString(R.string.resultkey)))
    }
}
