/*
 * Lays out the file list as a lazily composed column and builds one row's content per entry. Each
 * row gets the view model, the result launcher and the shared selection list. It also gets the
 * callbacks it uses to report dialogs, renames, deletes and selection text.
 */
package com.rennerel.transcribe.ui.screens

import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.rennerel.transcribe.data.modelclass.FileEntry
import com.rennerel.transcribe.viewmodel.SharedViewModel

@Composable
fun LazyColumnComposable(
    viewModel: SharedViewModel,
    startActivity: ManagedActivityResultLauncher<Intent, ActivityResult>,
    list: ArrayList<FileEntry>,
    searchText: String,
    deleteIdsList: MutableList<String>,
    str: (String) -> Unit,
    deleteFileId: (String) -> Unit,
    updateFileId: (String) -> Unit,
    updateFileName: (String) -> Unit,
    isDeleteButtonEnable: (Boolean) -> Unit,
    isRenameDialogShow: (Boolean) -> Unit,
    isDeleteDialogShow: (Boolean) -> Unit,
    position: (Int) -> Unit
) {

    val context = LocalContext.current
    // Bottom padding shrinks to 2dp in selection mode and is 40dp otherwise.
    val bottom = if(viewModel.isSelectionMode.value)2 else 5*8
    LazyColumn(
        modifier = Modifier.fillMaxSize().padding(bottom = bottom.dp)
    ){
        // Rows are addressed only by index, so each row's content object is built fresh from the
        // current list and search text whenever the item is composed.
        items(list.size){index->
            with(LazyColumnItemContent(list,searchText,
                context,deleteIdsList,viewModel,startActivity,isDeleteButtonEnable,str,
                updateFileId,updateFileName, isRenameDialogShow, position, deleteFileId,isDeleteDialogShow)) { invoke(index) }
        }
    }

}
