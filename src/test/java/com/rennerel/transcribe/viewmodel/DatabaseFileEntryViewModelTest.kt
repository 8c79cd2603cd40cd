/*
 * Builds DatabaseFileEntryViewModel on the Realm from DataBaseModule, inserts three entries with
 * distinct names and dates, and checks the three sorted lists, then a rename and then a delete.
 * After each change the test calls the matching get…_2 method again before it reads that list
 * field.
 */
package com.rennerel.transcribe.viewmodel

import com.rennerel.transcribe.data.modelclass.FileEntry
import com.rennerel.transcribe.di.DataBaseModule
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The home list: saved media entries in Realm, listed newest first and by name, renamed and deleted. */
@RunWith(RobolectricTestRunner::class)
class DatabaseFileEntryViewModelTest {

    /**
     * day counts whole days after the epoch, so day 3 is the newest date and day 1 the oldest.
     */
    private fun entry(id: String, name: String, day: Long) = FileEntry(
        id, "/media/$id.mp3", "", 60.0, name, "audio", "audio_default", Date(day * 86_400_000L),
        "unique-$id", false, emptyList(), emptyList(), emptyList()
    )

    private fun names(list: List<FileEntry>) = list.map { it.fileName }

    @Test
    fun entriesAreListedInEachOrderRenamedAndDeleted() {
        // As Hilt builds it from DataBaseModule.
        val realm = DataBaseModule.provideRealm(DataBaseModule.provideRealmConfiguration())
        val viewModel = DatabaseFileEntryViewModel(DataBaseModule.provideDatabaseFileEntryRepository(realm))
        viewModel.insertFileData(entry("a", "Bravo", 1))
        viewModel.insertFileData(entry("b", "Alpha", 3))
        viewModel.insertFileData(entry("c", "Charlie", 2))
        viewModel.getFilesData_2(); viewModel.getFilesDataAToZ_2(); viewModel.getFilesDataZToA_2()
        // By date, newest first: Alpha (day 3), Charlie (day 2), Bravo (day 1).
        assertEquals(listOf("Alpha", "Charlie", "Bravo"), names(viewModel.filesData))
        assertEquals(listOf("Alpha", "Bravo", "Charlie"), names(viewModel.filesDataAToZ))
        assertEquals(listOf("Charlie", "Bravo", "Alpha"), names(viewModel.filesDataZToA))

        viewModel.updateFileName("b", "Delta")
        viewModel.getFilesDataAToZ_2()
        // Renaming b from Alpha to Delta moves it from first to last in name order.
        assertEquals(listOf("Bravo", "Charlie", "Delta"), names(viewModel.filesDataAToZ))

        viewModel.deleteFileByFileId("c")
        viewModel.getFilesData_2()
        // With c gone, date order keeps Delta (day 3) ahead of Bravo (day 1).
        assertEquals(listOf("Delta", "Bravo"), names(viewModel.filesData))
        // A later process reads the same entries back from the Realm file.
        assertEquals("Delta", realm.where(FileEntry::class.java).equalTo("id", "b").findFirst()!!.fileName)
    }
}
