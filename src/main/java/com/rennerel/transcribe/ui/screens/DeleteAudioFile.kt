/*
 * Removes one audio file by id, first through the local database view-model and then through the
 * Firestore view-model under the current user id.
 */
package com.rennerel.transcribe.ui.screens

import androidx.compose.runtime.MutableState

import com.rennerel.transcribe.viewmodel.DatabaseFileEntryViewModel
import com.rennerel.transcribe.viewmodel.FirebaseFirestoreViewModel

internal suspend fun deleteAudioFile(
    databaseFileEntryViewModel: DatabaseFileEntryViewModel,
    audioFileId: String,
    firebaseFirestoreViewModel: FirebaseFirestoreViewModel,
    userId: MutableState<String>,
) {
    // Delete from the local database
    databaseFileEntryViewModel.deleteFileByFileId(audioFileId)
    // Delete from Firestore
    val uid = userId.value
    // This runs only if the local delete returned without throwing, and the uid is read just
    // before this call.
    firebaseFirestoreViewModel.deleteFileById(uid, audioFileId)
}
