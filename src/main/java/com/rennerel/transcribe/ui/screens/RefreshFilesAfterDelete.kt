/*
 * Suspending refresh after a deletion: it clears the pending delete ids and the merged list, asks
 * the database view-model for its three sort orders, hides the loader, calls setSelectionMode,
 * then rebuilds the merged list for the selected sort.
 */
package com.rennerel.transcribe.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

import com.rennerel.transcribe.data.modelclass.FileEntry
import com.rennerel.transcribe.viewmodel.DatabaseFileEntryViewModel
import com.rennerel.transcribe.viewmodel.SharedViewModel

import kotlinx.coroutines.delay

internal suspend fun refreshFilesAfterDelete(
    deleteIdsList: MutableList<String>,
    databaseFileEntryViewModel: DatabaseFileEntryViewModel,
    viewModel: SharedViewModel,
    listNewestSort: SnapshotStateList<FileEntry>,
    list_at_Z: SnapshotStateList<FileEntry>,
    list_Z_at_A: SnapshotStateList<FileEntry>,
    mergedList: MutableState<ArrayList<FileEntry>>,
    isLoaderShow: MutableState<Boolean>,
    isNewestSortSelected: MutableState<Boolean>,
    isAt_Z: MutableState<Boolean>,
    isZ_at_A: MutableState<Boolean>,
) {
    delay(500)
    deleteIdsList.clear()
    mergedList.value.clear()

    // An Exception or OutOfMemoryError from these calls is printed and swallowed, so the loader is
    // still hidden and the list is still rebuilt.
    try {
        databaseFileEntryViewModel.getFilesData_2() // Newest Sort
        databaseFileEntryViewModel.getFilesDataAToZ_2() // A to Z Sort
        databaseFileEntryViewModel.getFilesDataZToA_2() // Z to A Sort
    } catch (e: OutOfMemoryError) {
        e.printStackTrace()
    } catch (e: Exception) {
        e.printStackTrace()
    }

    isLoaderShow.value = false
    viewModel.setSelectionMode()

    // Flags are checked in the order newest, A to Z, Z to A, and each match replaces the contents,
    // so if several are true the last one wins; if none is true, mergedList stays empty.
    if (isNewestSortSelected.value) {
        mergedList.value.clear()
        mergedList.value.addAll(listNewestSort)
    }
    if (isAt_Z.value) {
        mergedList.value.clear()
        mergedList.value.addAll(list_at_Z)
    }
    if (isZ_at_A.value) {
        mergedList.value.clear()
        mergedList.value.addAll(list_Z_at_A)
    }
}
