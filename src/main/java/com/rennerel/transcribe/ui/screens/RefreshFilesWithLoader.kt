/*
 * Suspending refresh that briefly shows the loader, calls setLoaderInSetting(false), clears the
 * merged list, asks the database view-model for its three sort orders and refills the merged list
 * from the list for the selected sort.
 */
package com.rennerel.transcribe.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

import com.rennerel.transcribe.data.modelclass.FileEntry
import com.rennerel.transcribe.viewmodel.DatabaseFileEntryViewModel
import com.rennerel.transcribe.viewmodel.SharedViewModel

import kotlinx.coroutines.delay

internal suspend fun refreshFilesWithLoader(
    viewModel: SharedViewModel,
    databaseFileEntryViewModel: DatabaseFileEntryViewModel,
    listNewestSort: SnapshotStateList<FileEntry>,
    list_at_Z: SnapshotStateList<FileEntry>,
    list_Z_at_A: SnapshotStateList<FileEntry>,
    isLoaderShow: MutableState<Boolean>,
    mergedList: MutableState<ArrayList<FileEntry>>,
    isNewestSortSelected: MutableState<Boolean>,
    isAt_Z: MutableState<Boolean>,
    isZ_at_A: MutableState<Boolean>,
) {
    // Show loader
    isLoaderShow.value = true
    viewModel.setLoaderInSetting(false)
    // The loader stays visible for 500 ms and is hidden before any fetch starts, so it does not
    // cover the database calls.
    delay(500)
    isLoaderShow.value = false
    // Clear previous data
    mergedList.value.clear()
    // Fetch fresh data
    try {
        databaseFileEntryViewModel.getFilesData_2() // Newest Sort
        databaseFileEntryViewModel.getFilesDataAToZ_2() // A to Z Sort
        databaseFileEntryViewModel.getFilesDataZToA_2() // Z to A Sort
    } catch (e: OutOfMemoryError) {
        e.printStackTrace()
    } catch (e: Exception) {
        e.printStackTrace()
    }

    // A later matching flag overwrites an earlier one: if isAt_Z and isZ_at_A are both true, the Z
    // to A list is used, and if no flag is set the merged list ends empty.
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
