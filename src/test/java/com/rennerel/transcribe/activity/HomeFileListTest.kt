package com.rennerel.transcribe.activity

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.rennerel.transcribe.ScreenProbe
import com.rennerel.transcribe.data.modelclass.FileEntry
import com.rennerel.transcribe.viewmodel.DataStorePreferenceHelper
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The home screen's file list: search, the row menu's rename, delete and select, and opening a file. */
@RunWith(RobolectricTestRunner::class)
class HomeFileListTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val store = DataStorePreferenceHelper(context)
    private val names = setOf("Alpha", "Beta", "Gamma", "Delta")

    @Before
    fun device() = freshDevice(context)

    @After
    fun forget() = runBlocking { store.clearAllData() }

    private fun entry(name: String, transcript: String = "") = FileEntry().apply {
        id = "id-$name"; fileName = name; fileType = "audio"; localUrl = "/media/$name.mp3"
        fileDuration = "01:05"; transcriptedData = transcript; currentDate = Date()
    }

    /** A returning user with these files saved, on the home tab once the list shows them. */
    private fun home(vararg entries: FileEntry) =
        startAsReturningUser(context, *entries).also { assertTrue(ScreenProbe.waitFor(entries.first().fileName)) }

    private fun shown() = ScreenProbe.texts().filter { it in names }.sorted()

    private fun stored() = storedRealm().where(FileEntry::class.java).findAll().map { it.fileName }.sorted()

    @Test
    fun searchNarrowsTheRowsToMatchingNames() {
        home(entry("Alpha"), entry("Beta"), entry("Gamma"))
        // Typed as the names show, capital included.
        ScreenProbe.type("", "Al")
        assertEquals(listOf("Alpha"), shown())
        ScreenProbe.type("Al", "zz")
        assertEquals(emptyList<String>(), shown())
        ScreenProbe.type("zz", "")
        assertEquals(listOf("Alpha", "Beta", "Gamma"), shown())
    }

    @Test
    fun renameFromTheRowMenuIsSavedAndShown() {
        home(entry("Alpha"), entry("Beta"))
        ScreenProbe.clickAfter("Beta")
        ScreenProbe.click("Rename")
        assertTrue(ScreenProbe.waitFor("Edit name"))
        ScreenProbe.type("Beta", "Delta")
        ScreenProbe.click("Save")
        assertTrue(ScreenProbe.waitFor("Delta"))
        assertEquals(listOf("Alpha", "Delta"), shown())
        assertEquals(listOf("Alpha", "Delta"), stored())
    }

    @Test
    fun deleteFromTheRowMenuRemovesTheEntry() {
        home(entry("Alpha"), entry("Beta"), entry("Gamma"))
        ScreenProbe.clickAfter("Beta")
        ScreenProbe.click("Delete")
        ScreenProbe.click("Yes, Delete")
        assertTrue(ScreenProbe.waitFor("Gamma"))
        assertEquals(listOf("Alpha", "Gamma"), shown())
        assertEquals(listOf("Alpha", "Gamma"), stored())
    }

    @Test
    fun selectedEntriesAreDeletedTogether() {
        home(entry("Alpha"), entry("Beta"), entry("Gamma"))
        ScreenProbe.clickAfter("Alpha")
        ScreenProbe.click("Select")
        ScreenProbe.click("Alpha")
        ScreenProbe.click("Gamma")
        ScreenProbe.clickDescribed("delete icon")
        ScreenProbe.click("Yes, Delete")
        assertTrue(ScreenProbe.waitFor("Beta"))
        assertEquals(listOf("Beta"), shown())
        assertEquals(listOf("Beta"), stored())
    }

    @Test
    fun tappingARowOpensTheExportForATranscriptElseTheTranscriber() {
        val activity = home(entry("Alpha", transcript = "Hello there."), entry("Beta"))
        for ((name, screen) in listOf("Alpha" to TranscriptionExportActivity::class.java, "Beta" to TranscribeAudioActivity::class.java)) {
            ScreenProbe.click(name)
            val intent = shadowOf(activity).nextStartedActivity
            assertEquals(screen.name, intent.component!!.className)
            assertEquals("/media/$name.mp3", intent.getStringExtra("MediaPath"))
            assertEquals("audio", intent.getStringExtra("MediaType"))
            assertTrue(intent.getBooleanExtra("isFromList", false))
            assertEquals(65, intent.getIntExtra("duration", 0))
            assertEquals("id-$name", intent.getStringExtra("FileId"))
        }
    }
}
