package com.rennerel.transcribe.ui.screens

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.rennerel.transcribe.data.modelclass.FileEntry
import com.rennerel.transcribe.ui.theme.LocalCustomColorsPalette
import com.rennerel.transcribe.viewmodel.SharedViewModel
import java.util.ArrayList
import kotlin.Unit

/**
 * Builds three entries in order: rename, immediate delete, and delete through a dialog. Each click
 * reads list[index], so index must be inside list when clicked, or the click throws
 * IndexOutOfBoundsException.
 */
class FileItemMenuItems(
    private val updateFileId: (String) -> Unit,
    private val list: ArrayList<FileEntry>,
    private val index: Int,
    private val updateFileName: (String) -> Unit,
    private val isRenameDialogShow: (Boolean) -> Unit,
    private val position: (Int) -> Unit,
    private val context: Context,
    private val itemOption: MutableState<Boolean>,
    private val deleteFileId: (String) -> Unit,
    private val viewModel: SharedViewModel,
    private val isDeleteDialogShow: (Boolean) -> Unit
) : @Composable ColumnScope.() -> Unit {
    @Composable
    override fun invoke(columnScope: ColumnScope) {
        DropdownMenuItem(
            onClick = fun() {
                // Closes the menu first, then passes the selected file's id, name and position to
                // the rename dialog callbacks.
                itemOption.value = false
                updateFileId(list[index].id.toString())
                updateFileName(list[index].name)
                isRenameDialogShow(true)
                position(index)
            },
            content = RenameMenuLabel(context)
        )

        HorizontalDivider(
            modifier = Modifier
                .padding(start = 10.dp, end = 10.dp)
                .height(0.5.dp),
            color = LocalCustomColorsPalette.current.dividerColor
        )

        DropdownMenuItem(
            onClick = fun() {
                // This entry reports the id and then calls deleteFileById right away, with no
                // confirmation step. The menu closes only after the delete call returns.
                deleteFileId(list[index].id.toString())
                viewModel.deleteFileById(list[index].id.toString(), context)
                itemOption.value = false
            },
            content = DeleteMenuLabel(context)
        )

        HorizontalDivider(
            modifier = Modifier
                .padding(start = 10.dp, end = 10.dp)
                .height(0.5.dp),
            color = LocalCustomColorsPalette.current.dividerColor
        )

        DropdownMenuItem(
            onClick = fun() {
                // This entry only opens the delete dialog and records the id and position; it
                // makes no delete call itself.
                isDeleteDialogShow(true)
                deleteFileId(list[index].id.toString())
                position(index)
                itemOption.value = false
            },
            content = DeleteMenuItemContent(context)
        )
    }
}
