/*
 * Turns choosing rename in an entry's item menu into a callable. It flips the menu flag, hands the
 * entry's id and current name to the caller's callbacks, raises the rename dialog flag, reports
 * the index and logs the event.
 */
package com.rennerel.transcribe.ui.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import com.rennerel.transcribe.R
import com.rennerel.transcribe.data.modelclass.FileEntry
import com.rennerel.transcribe.utils.analytics.AnalyticsUtil

/**
 * Menu action that closes the item menu and opens the rename dialog for the entry at index.
 */
internal class RenameMenuAction(
    private val updateFileId: (String) -> Unit,
    private val list: ArrayList<FileEntry>,
    private val index: Int,
    private val updateFileName: (String) -> Unit,
    private val isRenameDialogShow: (Boolean) -> Unit,
    private val position: (Int) -> Unit,
    private val context: Context,
    private val itemOption: MutableState<Boolean>
) : () -> Unit {
    /**
     * list[index] is read when the action runs, not when it is built, so the list must still hold
     * index by then.
     */
    override fun invoke() {
        // The flag is flipped rather than set to false, so the menu closes only if it was open
        // when the action ran.
        itemOption.value = !itemOption.value
        // The id and current name are passed on before the dialog flag is raised, so the dialog
        // already has them when it shows.
        updateFileId(list[index].id.toString())
        updateFileName(list[index].fileName)
        isRenameDialogShow(true)
        position(index)
        // Logs the rename event under the item_menu_rename string.
        AnalyticsUtil().analytics(context, context.getString(R.string.item_menu_rename))
    }
}
