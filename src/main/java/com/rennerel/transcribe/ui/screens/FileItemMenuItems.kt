/*
 * Fills an open file menu with rename, select and delete entries split by thin dividers. Each
 * click is handled by an action object built from the same list, index, context and itemOption.
 * Rename and delete also get position and their own dialog flag, select and delete share
 * deleteFileId, and only select gets viewModel.
 */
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
 * Builds three entries in order: rename, select, and delete through a dialog. Each click reads
 * list[index], so index must be inside list when clicked, or the click throws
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
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(columnScope: ColumnScope) {
        DropdownMenuItem(
            onClick = RenameMenuAction(updateFileId, list, index, updateFileName, isRenameDialogShow, position, context, itemOption),
            content = { RenameMenuItemContent(context) }
        )

        // The divider is inset 10 dp on each side and is 0.5 dp tall. It matches the one below, so
        // the three entries are evenly separated.
        HorizontalDivider(
            modifier = Modifier
                .padding(start = 10.dp, end = 10.dp)
                .height(0.5.dp),
            color = LocalCustomColorsPalette.current.dividerColor
        )

        DropdownMenuItem(
            onClick = SelectFileAction(deleteFileId, list, index, viewModel, context, itemOption),
            content = { SelectMenuItemContent(context) }
        )

        HorizontalDivider(
            modifier = Modifier
                .padding(start = 10.dp, end = 10.dp)
                .height(0.5.dp),
            color = LocalCustomColorsPalette.current.dividerColor
        )

        DropdownMenuItem(
            onClick = DeleteFileAction(isDeleteDialogShow, deleteFileId, list, index, position, context, itemOption),
            content = { DeleteMenuItemContent(context)(this) }
        )
    }
}
