/*
 * Shows a file's dropdown menu while itemOption is true, and hides it by setting itemOption to
 * false when the user dismisses it. The menu's ColumnScope goes to FileItemMenuItems, which gets
 * every constructor value unchanged. The open/close flag, the list, the index and the callbacks
 * reach the individual entries only through this class.
 */
package com.rennerel.transcribe.ui.screens

import android.content.Context
import androidx.compose.material.DropdownMenu
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.rennerel.transcribe.data.modelclass.FileEntry
import com.rennerel.transcribe.ui.theme.LocalCustomColorsPalette
import com.rennerel.transcribe.viewmodel.SharedViewModel
import java.util.ArrayList
import kotlin.Unit

class FileItemMenu(
    private val itemOption: MutableState<Boolean>,
    private val updateFileId: (String) -> Unit,
    private val list: ArrayList<FileEntry>,
    private val index: Int,
    private val updateFileName: (String) -> Unit,
    private val isRenameDialogShow: (Boolean) -> Unit,
    private val position: (Int) -> Unit,
    private val context: Context,
    private val deleteFileId: (String) -> Unit,
    private val viewModel: SharedViewModel,
    private val isDeleteDialogShow: (Boolean) -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        DropdownMenu(
            expanded = itemOption.value,
            onDismissRequest = remember(itemOption) { { itemOption.value = false } },
            modifier = Modifier
                .background(LocalCustomColorsPalette.current.cardColor)
                .width(150.dp),
            content = {
                FileItemMenuItems(
                    updateFileId,
                    list,
                    index,
                    updateFileName,
                    isRenameDialogShow,
                    position,
                    context,
                    itemOption,
                    deleteFileId,
                    viewModel,
                    isDeleteDialogShow
                )(this)
            }
        )
    }
}
