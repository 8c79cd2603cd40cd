/*
 * Checks that an activity built from an intent with preview extras gets each screen view model
 * from its ViewModelProvider as that exact class. It also checks that the database view model sees
 * an entry saved beforehand. The test signs in, writes one FileEntry through the Realm that
 * DataBaseModule provides, then builds the activity with Robolectric and asks the provider for
 * each class.
 */
package com.rennerel.transcribe.app

import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.auth.FirebaseAuth
import com.rennerel.transcribe.R
import com.rennerel.transcribe.activity.ExportPreviewActivity
import com.rennerel.transcribe.data.modelclass.FileEntry
import com.rennerel.transcribe.di.DataBaseModule
import com.rennerel.transcribe.standin.LocalServers
import com.rennerel.transcribe.viewmodel.AuthViewModel
import com.rennerel.transcribe.viewmodel.ChatViewModel
import com.rennerel.transcribe.viewmodel.DataStoreViewModel
import com.rennerel.transcribe.viewmodel.DatabaseFileEntryViewModel
import com.rennerel.transcribe.viewmodel.FirebaseFirestoreViewModel
import com.rennerel.transcribe.viewmodel.FirebaseStorageViewModel
import com.rennerel.transcribe.viewmodel.TranscribeLiveViewModel
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The app's own component gives an activity each view model the screens ask for, with its repositories. */
@RunWith(RobolectricTestRunner::class)
class HiltComponentTest {

    @Test
    fun anActivityGetsTheScreensViewModelsFromTheAppComponent() {
        val app = ApplicationProvider.getApplicationContext<App>()
        LocalServers.start()
        FirebaseAuth.getInstance().signInAnonymously()
        // The final assertion expects exactly this one name, so the Realm must hold no other
        // FileEntry when the activity reads it.
        val saved = FileEntry("f1", "/media/f1.mp3", "", 60.0, "Kept", "audio", "audio_default", Date(), "u1", false, emptyList(), emptyList(), emptyList())
        // executeTransaction commits before it returns, so the row is already stored when the
        // activity is built.
        DataBaseModule.provideRealm(DataBaseModule.provideRealmConfiguration()).executeTransaction { it.insertOrUpdate(saved) }

        val intent = Intent(app, ExportPreviewActivity::class.java).putExtra("previewString", "text")
            .putExtra("type", app.getString(R.string.txt_)).putExtra("isLiveTranscribe", false)
        // setup() takes the activity through create, start, resume and visible before get() hands
        // it back.
        val activity = Robolectric.buildActivity(ExportPreviewActivity::class.java, intent).setup().get()
        // The provider uses the activity's default factory, which must be able to build every
        // class below with its constructor arguments, or the lookup throws.
        val provider = ViewModelProvider(activity)
        // assertSame on the class means the provider must return that exact type, not a subclass.
        listOf(
            DataStoreViewModel::class.java, FirebaseFirestoreViewModel::class.java, FirebaseStorageViewModel::class.java,
            AuthViewModel::class.java, ChatViewModel::class.java, TranscribeLiveViewModel::class.java
        ).forEach { assertSame(it, provider[it].javaClass) }
        // The database view model reads the app's Realm through its injected repository.
        assertEquals(listOf("Kept"), provider[DatabaseFileEntryViewModel::class.java].filesData.map { it.fileName })
    }
}
