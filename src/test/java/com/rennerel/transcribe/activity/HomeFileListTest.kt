/*
 * Tests the home tab's file list against entries saved in Realm for a returning user. home()
 * starts the app with the given entries and waits until the first name shows. shown() reads the
 * visible names from the known set, sorted, and stored() reads the names left in Realm, so each
 * test can compare screen and storage. Rename and delete act on both Realm and the user's
 * Firestore userData backup and need the network: offline they stop at the no-internet view and
 * change neither. Every test starts from freshDevice and clears the DataStore afterward.
 */
package com.rennerel.transcribe.activity

import android.app.Application
import android.net.ConnectivityManager
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.rennerel.transcribe.R
import com.rennerel.transcribe.ScreenProbe
import com.rennerel.transcribe.data.modelclass.FileEntry
import com.rennerel.transcribe.viewmodel.DataStorePreferenceHelper
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The home screen's file list: search, the row menu's rename, delete and select (in Realm and the Firestore backup; offline, the no-internet view), and opening a file. */
@RunWith(RobolectricTestRunner::class)
class HomeFileListTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val store = DataStorePreferenceHelper(context)
    /**
     * Only names from this set count when filtering screen text, so labels and menu items never
     * enter the comparisons.
     */
    private val names = setOf("Alpha", "Beta", "Gamma", "Delta", "Epsilon", "Zeta")

    @Before
    fun device() = freshDevice(context)

    @After
    fun forget() = runBlocking { store.clearAllData() }

    /**
     * Each id is "id-" plus the name and each local path is /media/<name>.mp3; the row-opening
     * test checks both in the intent extras.
     */
    private fun entry(name: String, transcript: String = "") = FileEntry().apply {
        id = "id-$name"; fileName = name; fileType = "audio"; localUrl = "/media/$name.mp3"
        // "01:05" is the duration text, which reaches the opened screen as 65 seconds.
        fileDuration = "01:05"; transcriptedData = transcript; currentDate = Date()
    }

    /** A returning user with these files saved, on the home tab once the list shows them. */
    private fun home(vararg entries: FileEntry) =
        startAsReturningUser(context, *entries).also { assertTrue(ScreenProbe.waitFor(entries.first().fileName)) }

    /**
     * Sorted, so this compares which rows show, not their order; tests that check order filter the
     * texts without sorting.
     */
    private fun shown() = ScreenProbe.texts().filter { it in names }.sorted()

    private fun stored() = storedRealm().where(FileEntry::class.java).findAll().map { it.fileName }.sorted()

    @Test
    fun searchNarrowsTheRowsToMatchingNames() {
        home(entry("Alpha"), entry("Beta"), entry("Gamma"))
        // Typed as the names show, capital included.
        ScreenProbe.type("", "Al")
        assertEquals(listOf("Alpha"), shown())
        // Each type call replaces the previous query: "zz" matches nothing, and clearing it brings
        // back all three rows.
        ScreenProbe.type("Al", "zz")
        assertEquals(emptyList<String>(), shown())
        ScreenProbe.type("zz", "")
        assertEquals(listOf("Alpha", "Beta", "Gamma"), shown())
    }

    @Test
    fun renamesAndDeletesReachRealmAndTheBackupAndTheListKeepsItsOrder() {
        home(entry("Alpha"), entry("Beta"), entry("Gamma"), entry("Epsilon"))
        // Each file is backed up, as the transcriber leaves it for a signed-in user.
        val backup = FirebaseFirestore.getInstance().collection("allUserData")
            .document(FirebaseAuth.getInstance().currentUser!!.uid).collection("userData")
        // The backup documents use the same ids as the Realm entries, so a rename or delete on a
        // row can reach its Firestore copy.
        for (name in listOf("Alpha", "Beta", "Gamma", "Epsilon")) backup.document("id-$name").set(mapOf("id" to "id-$name", "fileName" to name, "fileDuration" to "01:05"))
        ScreenProbe.clickDescribed("Filter Icon")
        // A-to-Z order lists Alpha, Beta, Epsilon, Gamma, so each row's position is known before
        // the menu actions.
        ScreenProbe.click(context.getString(R.string.sort_atoz))
        // The screen holds three rows.
        ScreenProbe.clickAfter("Beta")
        ScreenProbe.click("Delete")
        ScreenProbe.click("Yes, Delete")
        // The delete runs asynchronously; idling 1.5 s lets Realm and Firestore finish before the
        // next row is used.
        ScreenProbe.idle(1500)
        ScreenProbe.clickAfter("Alpha")
        ScreenProbe.click("Rename")
        ScreenProbe.type("Alpha", "Zeta")
        ScreenProbe.click("Save")
        assertTrue(ScreenProbe.texts().toString(), ScreenProbe.waitFor("Zeta"))
        // Deliberately unsorted: after Beta is deleted and Alpha renamed to Zeta, A-to-Z order
        // gives Epsilon, Gamma, Zeta, so the renamed row moved to its new place.
        assertEquals(listOf("Epsilon", "Gamma", "Zeta"), ScreenProbe.texts().filter { it in names })
        ScreenProbe.clickAfter("Gamma")
        // Select in the row menu enters multi-select; after the taps on Gamma and Epsilon, the
        // delete icon removes both together.
        ScreenProbe.click("Select")
        ScreenProbe.click("Gamma")
        ScreenProbe.click("Epsilon")
        ScreenProbe.clickDescribed("delete icon")
        ScreenProbe.click("Yes, Delete")
        ScreenProbe.idle(1500)
        assertEquals(listOf("Zeta"), shown())
        // No Close Icon remains, so selection mode ended after the bulk delete.
        assertFalse("Close Icon" in ScreenProbe.descriptions())
        assertEquals(listOf("Zeta"), stored())
        // What a sign-in on a wiped device restores.
        assertEquals(mapOf("id-Alpha" to "Zeta"), backup.get().result.documents.associate { it.id to it.getString("fileName") })
    }

    @Test
    fun offlineRenameAndDeleteChangeNothingAndAnEmptyNameIsRefused() {
        home(entry("Alpha"), entry("Beta"))
        val network = context.getSystemService(ConnectivityManager::class.java)
        // Cuts the network after the list has loaded, so the rows show but rename and delete meet
        // an offline device.
        shadowOf(network).setNetworkCapabilities(network.activeNetwork, null)
        ScreenProbe.clickAfter("Beta")
        ScreenProbe.click("Rename")
        ScreenProbe.type("Beta", "Delta")
        ScreenProbe.click("Save")
        assertTrue(ScreenProbe.texts().toString(), ScreenProbe.waitFor(context.getString(R.string.no_internet_connection)))
        // Retry leaves the no-internet view even though the device is still offline, and the list
        // comes back.
        ScreenProbe.click("Retry")
        ScreenProbe.clickAfter("Alpha")
        ScreenProbe.click("Delete")
        ScreenProbe.click("Yes, Delete")
        assertTrue(ScreenProbe.texts().toString(), ScreenProbe.waitFor(context.getString(R.string.no_internet_connection)))
        ScreenProbe.click("Retry")
        assertTrue(ScreenProbe.waitFor("Alpha"))
        // Screen and Realm both still hold Alpha and Beta, so neither the offline rename nor the
        // offline delete took effect.
        assertEquals(listOf("Alpha", "Beta"), shown())
        assertEquals(listOf("Alpha", "Beta"), stored())
        ScreenProbe.clickAfter("Beta")
        ScreenProbe.click("Rename")
        ScreenProbe.type("Beta", "")
        ScreenProbe.click("Save")
        // The device is still offline here, yet the empty-name message shows and the no-internet
        // view does not, so an empty name is refused before any network check.
        assertTrue(context.getString(R.string.please_enter_filename) in ScreenProbe.texts())
        assertFalse(context.getString(R.string.no_internet_connection) in ScreenProbe.texts())
    }

    @Test
    fun tappingARowOpensTheExportForATranscriptElseTheTranscriber() {
        val activity = home(entry("Alpha", transcript = "Hello there."), entry("Beta"))
        // Alpha has a transcript and must open the export screen; Beta has none and must open the
        // transcriber; both get the same set of extras.
        for ((name, screen) in listOf("Alpha" to TranscriptionExportActivity::class.java, "Beta" to TranscribeAudioActivity::class.java)) {
            ScreenProbe.click(name)
            val intent = shadowOf(activity).nextStartedActivity
            assertEquals(screen.name, intent.component!!.className)
            assertEquals("/media/$name.mp3", intent.getStringExtra("MediaPath"))
            assertEquals("audio", intent.getStringExtra("MediaType"))
            assertTrue(intent.getBooleanExtra("isFromList", false))
            // "01:05" arrives as 65 seconds: 1 minute plus 5 seconds.
            assertEquals(65, intent.getIntExtra("duration", 0))
            assertEquals("id-$name", intent.getStringExtra("FileId"))
        }
    }
}
