/*
 * Calls getFilesData_2, getFilesDataAToZ_2 and getFilesDataZToA_2 in turn. The first exception or
 * OutOfMemoryError is printed, and the remaining calls are skipped.
 */
package com.rennerel.transcribe.ui.screens

import com.rennerel.transcribe.viewmodel.DatabaseFileEntryViewModel

suspend fun refreshFileLists(databaseViewModel: DatabaseFileEntryViewModel) {
    try{
        databaseViewModel.getFilesData_2()
        databaseViewModel.getFilesDataAToZ_2()
        databaseViewModel.getFilesDataZToA_2()

    } catch (e: OutOfMemoryError) {
        e.printStackTrace()
    } catch (e: Exception) {
        e.printStackTrace()
    } }
