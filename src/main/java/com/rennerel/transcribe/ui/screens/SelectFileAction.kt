/*
 * Callback object run when a file entry's select option is chosen. It toggles the item menu flag,
 * passes the entry's id out, switches the shared view model into selection mode, and logs
 * analytics.
 */
package com.rennerel.transcribe.ui.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import com.rennerel.transcribe.R
import com.rennerel.transcribe.data.modelclass.FileEntry
import com.rennerel.transcribe.utils.analytics.AnalyticsUtil
import com.rennerel.transcribe.viewmodel.SharedViewModel

internal class SelectFileAction(
    private val deleteFileId: (String) -> Unit,
    private val list: ArrayList<FileEntry>,
    private val index: Int,
    private val viewModel: SharedViewModel,
    private val context: Context,
    private val itemOption: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        itemOption.value = !itemOption.value
        // Index must lie within list, or this throws and selection mode is never entered.
        deleteFileId(list[index].id.toString())
        viewModel.setSelectionMode()
        AnalyticsUtil().analytics(context, context.getString(R.string.item_menu_select))
    }
}
