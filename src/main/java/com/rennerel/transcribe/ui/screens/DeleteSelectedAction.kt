/*
 * Deletes files from the local database and Firestore as a callback invoked from the delete
 * dialog. When online, it closes the dialog and refreshes userId from the signed-in user. It then
 * takes one of two paths chosen by isDeleteButtonEnable: a bulk delete over every id in
 * deleteIdsList, or a single delete of deleteFileId at position. Both paths end by launching a
 * refresh on the screen scope that rebuilds the displayed list using the loader flag. When
 * offline, nothing is deleted and the no-internet screen is raised instead.
 */
package com.rennerel.transcribe.ui.screens

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.rennerel.transcribe.data.modelclass.FileEntry
import com.rennerel.transcribe.utils.nointernet.NoInternetUtil
import com.rennerel.transcribe.viewmodel.AuthViewModel
import com.rennerel.transcribe.viewmodel.DatabaseFileEntryViewModel
import com.rennerel.transcribe.viewmodel.FirebaseFirestoreViewModel
import com.rennerel.transcribe.viewmodel.SharedViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class DeleteSelectedAction(
    private val context: Context,
    private val authViewModel: AuthViewModel,
    private val deleteIdsList: MutableList<String>,
    private val scope: CoroutineScope,
    private val databaseViewModel: DatabaseFileEntryViewModel,
    private val firebaseFirestoreViewModel: FirebaseFirestoreViewModel,
    private val viewModel: SharedViewModel,
    private val isDeleteDialogShow: MutableState<Boolean>,
    private val userId: MutableState<String>,
    private val isDeleteButtonEnable: MutableState<Boolean>,
    private val isLoader: MutableState<Boolean>,
    private val listNewest: androidx.compose.runtime.snapshots.SnapshotStateList<FileEntry>,
    private val listAtoZ: androidx.compose.runtime.snapshots.SnapshotStateList<FileEntry>,
    private val listZtoA: androidx.compose.runtime.snapshots.SnapshotStateList<FileEntry>,
    private val list: MutableState<ArrayList<FileEntry>>,
    private val isNewest: MutableState<Boolean>,
    private val isAtoZ: MutableState<Boolean>,
    private val isZtoA: MutableState<Boolean>,
    private val deleteFileId: MutableState<String>,
    private val position: MutableIntState,
    private val internetScreen: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
            if (NoInternetUtil.isConnectedToInternet(context)){
                isDeleteDialogShow.value = false
                // If no user is signed in, currentUser is null and userId keeps its previous
                // value, which the deletes below then use.
                authViewModel.getCurrentUser()
                authViewModel.currentUser.value?.let { user ->
                    userId.value = user.uid
                }
                if (isDeleteButtonEnable.value) {
                    isLoader.value = true // Start loading state
                    // Each id gets its own coroutine on the IO dispatcher in a new scope rather
                    // than scope, so the deletes run in parallel and are not tied to the screen's
                    // scope; the refresh below is launched separately on scope.
                    deleteIdsList.forEach { fileId ->
                        CoroutineScope(Dispatchers.IO).launch {
                            deleteAudioFile(
                                databaseViewModel,
                                fileId,
                                firebaseFirestoreViewModel,
                                userId
                            )
                        }
                    }
                    scope.launch {
                        refreshFilesAfterDelete(
                            deleteIdsList,
                            databaseViewModel,
                            viewModel,
                            listNewest,
                            listAtoZ,
                            listZtoA,
                            list,
                            isLoader,
                            isNewest,
                            isAtoZ,
                            isZtoA
                        )
                    }
                } else {
                    // In the single-delete path, the entry is removed from both stores and then
                    // dropped from the displayed list by index, so position must index list.value
                    // or removeAt throws IndexOutOfBoundsException.
                    databaseViewModel.deleteFileByFileId(deleteFileId.value)
                    firebaseFirestoreViewModel.deleteFileById(userId.value, deleteFileId.value)
                    list.value.removeAt(position.intValue)
                    scope.launch {
                        refreshFilesWithLoader(
                            viewModel,
                            databaseViewModel,
                            listNewest,
                            listAtoZ,
                            listZtoA,
                            isLoader,
                            list,
                            isNewest,
                            isAtoZ,
                            isZtoA
                        )
                    }
                }
            }else{
                // Offline, the dialog closes without deleting anything, the no-internet screen is
                // shown and the shared view model's settings loader flag is set to true.
                internetScreen.value = true
                isDeleteDialogShow.value = false
                viewModel.setLoaderInSetting(true)
            }
    }
}
