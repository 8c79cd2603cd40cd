/*
 * Toggles one list row's checked state and keeps a shared list of selected ids in step with it. It
 * then reports whether deletion should be enabled and which select-all label to show.
 */
package com.rennerel.transcribe.ui.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import com.rennerel.transcribe.R
import com.rennerel.transcribe.data.modelclass.FileEntry

class ItemCheckHandler(private val deleteIdsList: MutableList<String>,
                       private val list: ArrayList<FileEntry>?,
                       private val index: Int,
                       private val onDeleteButtonEnableChange: (Boolean) -> Unit,
                       private val onSelectionTextChange: (String) -> Unit,
                       private val context: Context,
                       private val isChecked: MutableState<Boolean> ):(Boolean)->Unit {

    override fun invoke(it:Boolean){
            // The Boolean argument is ignored, so each call flips the state whatever value the
            // caller passes.
            isChecked.value = !isChecked.value
            if(isChecked.value && !deleteIdsList.contains(list!!.get(index).id.toString())){
                deleteIdsList.add(list.get(index).id.toString())
            }else if(deleteIdsList.contains(list!!.get(index).id.toString())){
                deleteIdsList.remove(list.get(index).id.toString())
            }

            onDeleteButtonEnableChange(deleteIdsList.isNotEmpty())
            // The label compares counts only. With 3 rows and 3 ids held, the text becomes the
            // deselect-all string.
            val seltxt = if (list.size == deleteIdsList.size) {
                context.getString(R.string.deselect_all)
            } else {
                context.getString(R.string.select_all)
            }
            onSelectionTextChange(seltxt)

    }

}
