/*
 * Wraps three database view model loads as a suspend block taking a CoroutineScope, so it can be
 * launched directly as a coroutine.
 */
package com.rennerel.transcribe.ui.screens

import com.rennerel.transcribe.viewmodel.DatabaseFileEntryViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Loads all list data asynchronously.
 */
internal class LoadFilesData(private val databaseViewModel: DatabaseFileEntryViewModel) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(
        p1: CoroutineScope
    ) {
        // The loads run in order, so if one throws, the later ones are skipped; errors, even
        // OutOfMemoryError, are only printed and never rethrown.
        try {
            databaseViewModel.getFilesData_2()
            databaseViewModel.getFilesDataAToZ_2() // Load A-Z sorted files
            databaseViewModel.getFilesDataZToA_2() // Load Z-A sorted files
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
