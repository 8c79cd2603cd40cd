/*
 * Callback object run when a file entry's delete option is chosen. It toggles the item menu flag,
 * shows the delete dialog, passes the entry's id and index out through callbacks, then logs an
 * analytics event.
 */
package com.rennerel.transcribe.ui.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import com.rennerel.transcribe.R
import com.rennerel.transcribe.data.modelclass.FileEntry
import com.rennerel.transcribe.utils.analytics.AnalyticsUtil

internal class DeleteFileAction(
    private val isDeleteDialogShow: (Boolean) -> Unit,
    private val deleteFileId: (String) -> Unit,
    private val list: ArrayList<FileEntry>,
    private val index: Int,
    private val position: (Int) -> Unit,
    private val context: Context,
    private val itemOption: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        itemOption.value = !itemOption.value
        isDeleteDialogShow(true)
        // Index must lie within list, or this throws before position and analytics run.
        deleteFileId(list[index].id.toString())
        position(index)
        AnalyticsUtil().analytics(context, context.getString(R.string.item_menu_delete))
    }
}
