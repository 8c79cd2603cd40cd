/*
 * Renames one file from the rename dialog in the local database, in Firestore and in the in-memory
 * lists the screen shows. When online, it closes the dialog, writes the new name to both stores,
 * then sets fileName on the matching FileEntry in list and in the three sorted lists. It finishes
 * with a coroutine on scope that shows the loader briefly, re-runs the three file queries and
 * rebuilds list from the sorted list picked by the isNewest, isAtoZ and isZtoA flags. Offline, it
 * only closes the dialog and raises the no-internet screen.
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
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class RenameFileAction(
    private val context: Context,
    private val databaseViewModel: DatabaseFileEntryViewModel,
    private val authViewModel: AuthViewModel,
    private val firebaseFirestoreViewModel: FirebaseFirestoreViewModel,
    private val listAtoZ: androidx.compose.runtime.snapshots.SnapshotStateList<FileEntry>,
    private val listZtoA: androidx.compose.runtime.snapshots.SnapshotStateList<FileEntry>,
    private val listNewest: androidx.compose.runtime.snapshots.SnapshotStateList<FileEntry>,
    private val scope: CoroutineScope,
    private val viewModel: SharedViewModel,
    private val isRenameDialogShow: MutableState<Boolean>,
    private val updateFileId: MutableState<String>,
    private val userId: MutableState<String>,
    private val list: MutableState<ArrayList<FileEntry>>,
    private val position: MutableIntState,
    private val isLoader: MutableState<Boolean>,
    private val isNewest: MutableState<Boolean>,
    private val isAtoZ: MutableState<Boolean>,
    private val isZtoA: MutableState<Boolean>,
    private val internetScreen: MutableState<Boolean>,
) : (String) -> Unit {
    override fun invoke(newFileName: String) {
        // This try covers only the synchronous part; an exception thrown later inside the
        // coroutine launched on scope is not caught here.
        try {
            val isConnected = NoInternetUtil.isConnectedToInternet(context)
            if (isConnected){
                isRenameDialogShow.value = false
                val fileIdToRename = updateFileId.value
                // With an empty id or an empty name, both store writes are skipped, but the
                // in-memory renames below still run.
                if (fileIdToRename.isNotEmpty() && newFileName.isNotEmpty()) {
                    // Update in the local database
                    databaseViewModel.updateFileName(fileIdToRename, newFileName)
                    authViewModel.getCurrentUser()
                    // If currentUser is null, userId keeps its previous value for the Firestore
                    // write.
                    authViewModel.currentUser.value?.let { user ->
                        userId.value = user.uid
                    }
                    // Update in the Firestore database
                    firebaseFirestoreViewModel.updateFileName(
                        userId.value,
                        newFileName,
                        fileIdToRename
                    )
                }
                val currentPosition = position.intValue
                val originalListSize = list.value.size
                // The entry at position in list is located in each sorted list before it is
                // renamed, with a bounds check on each. A list without that entry is skipped.
                val entryToRename = list.value.getOrNull(currentPosition)
                val currentPositionAToZ = listAtoZ.indexOfFirst { it == entryToRename }
                val currentPositionZToA = listZtoA.indexOfFirst { it == entryToRename }
                val currentPositionNewest = listNewest.indexOfFirst { it == entryToRename }
                if (currentPosition in 0 until originalListSize) {
                    val fileEntryToUpdate = list.value[position.intValue]
                    fileEntryToUpdate.fileName = newFileName
                }
                val originalListSizeAToZ = listAtoZ.size
                if (currentPositionAToZ in 0 until originalListSizeAToZ) {
                    val fileEntryToUpdate = listAtoZ[currentPositionAToZ]
                    fileEntryToUpdate.fileName = newFileName
                }
                val originalListSizeZToA = listZtoA.size
                if (currentPositionZToA in 0 until originalListSizeZToA) {
                    val fileEntryToUpdate = listZtoA[currentPositionZToA]
                    fileEntryToUpdate.fileName = newFileName
                }
                val originalListSizeNewest = listNewest.size
                if (currentPositionNewest in 0 until originalListSizeNewest) {
                    val fileEntryToUpdate = listNewest[currentPositionNewest]
                    fileEntryToUpdate.fileName = newFileName
                }
                // The refresh shows the loader for 500 ms, then empties list before reloading the
                // newest, A to Z and Z to A data; an OutOfMemoryError is caught separately because
                // it is an Error, not an Exception.
                scope.launch {
                    viewModel.setLoaderInSetting(false)
                    isLoader.value = true
                    delay(500L)
                    list.value.clear()
                    isLoader.value=false
                    try {
                        databaseViewModel.getFilesData_2()
                        databaseViewModel.getFilesDataAToZ_2()
                        databaseViewModel.getFilesDataZToA_2()
                    } catch (e: OutOfMemoryError) {
                        e.printStackTrace()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // The list is refilled from the sorted list whose flag is set; if more than
                    // one flag is true the last check wins, so Z to A overrides A to Z, and with
                    // no flag set list stays empty.
                    if (isNewest.value) {
                        list.value.clear()
                        list.value.addAll(listNewest)
                    }
                    if (isAtoZ.value) {
                        list.value.clear()
                        list.value.addAll(listAtoZ)
                    }
                    if (isZtoA.value) {
                        list.value.clear()
                        list.value.addAll(listZtoA)
                    }
                }
            }else{
                // As in the delete action, no rename happens offline and the settings loader flag
                // is set to true.
                isRenameDialogShow.value = false
                internetScreen.value = true
                viewModel.setLoaderInSetting(true)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
