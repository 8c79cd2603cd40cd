/*
 * Robolectric tests of AiChatActivity opened on a stored live-transcription entry by an anonymous,
 * online user, with LocalServers running. Setup waits until the free message allowance is loaded
 * and the welcome message is saved, so every test starts from a history of one bot message. The
 * tests send through the real views and poll the entry's aiChatData in Realm.
 */
package com.rennerel.transcribe.activity

import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.rennerel.transcribe.R
import com.rennerel.transcribe.data.modelclass.ChatDataModel
import com.rennerel.transcribe.data.modelclass.FileEntry
import com.rennerel.transcribe.standin.LocalServers
import com.rennerel.transcribe.viewmodel.ChatViewModel
import com.rennerel.transcribe.viewmodel.DataStoreViewModel
import io.realm.Realm
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer

/** The AI chat as a live transcription's screen opens it, for an unpaid user. */
@RunWith(RobolectricTestRunner::class)
class AiChatActivityTest {
    private lateinit var activity: AiChatActivity

    /**
     * Reads from a fresh default Realm on every call, so each check sees the latest commits; !!
     * fails the test if the entry is missing.
     */
    private fun history() = Realm.getDefaultInstance().where(FileEntry::class.java).equalTo("id", "meeting").findFirst()!!.aiChatData

    @Before
    fun openChat() {
        LocalServers.start()
        // The screen asks for a new layout on every layout pass (once a frame on a device); with
        // frames held, the main looper can settle.
        ShadowChoreographer.setPaused(true)
        FirebaseAuth.getInstance().signInAnonymously()
        clearFileProviderCache()
        val context = ApplicationProvider.getApplicationContext<Application>()
        goOnline(context)
        // The entry starts with no chat data; setup then waits for the activity to add the welcome
        // message.
        storedRealm().executeTransaction { it.insertOrUpdate(FileEntry().apply { id = "meeting"; fileType = "liveTranscribe"; currentDate = Date() }) }
        // The extras TranscribeAudioActivity's AI button puts.
        val intent = Intent(context, AiChatActivity::class.java)
            .putExtra("transcribed_paragraph", "transcribed meeting content: We agreed on the budget.")
            .putExtra("userId", FirebaseAuth.getInstance().currentUser!!.uid).putExtra("fileEntryId", "meeting")
        activity = Robolectric.buildActivity(AiChatActivity::class.java, intent).setup().get()
        // ViewModelProvider on the activity gives back the activity's own DataStoreViewModel, so
        // this reads the value the screen uses.
        idleUntil("the free message allowance") { ViewModelProvider(activity)[DataStoreViewModel::class.java].freeInput.value > 0 }
        idleUntil("the welcome message") { history().size == 1 }
    }

    @Test
    fun aMessageGetsTheRepliesInTheListAndIsKeptInTheFilesHistory() {
        activity.findViewById<EditText>(R.id.etMessage).setText("What budget?")
        activity.findViewById<View>(R.id.btnSend).performClick()
        // One question adds two entries, the user's message and the bot's reply, so the history
        // and the adapter both reach 3 together.
        idleUntil("the reply") { history().size == 3 && activity.chatAdapter.itemCount == 3 }

        val list = activity.findViewById<RecyclerView>(R.id.recyclerviewAiChat)
        assertEquals(View.VISIBLE, list.visibility)
        // Frames are paused, so the list is measured and laid out by hand at 1080 by 4000 px to
        // bind the view holder at position 2.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        val shown = list.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<TextView>(R.id.messageText).text.toString()
        assertTrue(shown, shown.startsWith("You asked: \"What budget?\""))
        // The pairs compare the sender order (bot, user, bot) and the stored question in one
        // assertion.
        assertEquals(
            listOf(ChatDataModel.Sender.BOT.rawValue, ChatDataModel.Sender.USER.rawValue, ChatDataModel.Sender.BOT.rawValue) to "What budget?",
            history().map { it.sender } to history()[1].value
        )
        assertEquals(shown, history()[2].value)
    }

    @Test
    fun afterTwoQuestionsTheFirestoreCopyEqualsTheHistory() {
        for (question in listOf("What budget?", "Who agreed?")) {
            // Each round waits for two more entries than it started with.
            val size = history().size
            activity.findViewById<EditText>(R.id.etMessage).setText(question)
            activity.findViewById<View>(R.id.btnSend).performClick()
            idleUntil("the reply to $question") { history().size == size + 2 }
        }
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        // The entry's Firestore document lies under allUserData, the user's id, then userData; its
        // aiChatData is compared with Realm by message id, in order.
        val copy = FirebaseFirestore.getInstance().collection("allUserData").document(uid).collection("userData").document("meeting").get().result
        assertEquals(history().map { it.id }, (copy.get("aiChatData") as List<*>).map { (it as Map<*, *>)["id"] })
    }

    @Test
    fun anEmptyMessageIsNotSent() {
        activity.findViewById<View>(R.id.btnSend).performClick()
        // A condition that is already true still runs the looper once, which handles whatever the
        // click posted.
        idleUntil("the send to be handled") { true }
        assertEquals(1, history().size)
        // No reply came: the response stays null and the history keeps only the welcome message.
        assertNull(ViewModelProvider(activity)[ChatViewModel::class.java].chatResponse.value)
    }
}
