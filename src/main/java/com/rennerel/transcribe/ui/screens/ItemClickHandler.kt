/*
 * Handles a tap on one list row. Outside selection mode it opens the row's media in one of two
 * screens, and inside selection mode it toggles the row's check state and the shared id list. The
 * transcript decides which screen opens, and both screens get the same extras through the caller's
 * result launcher, so the list screen can react when they return. The selection-mode branch
 * repeats ItemCheckHandler's toggle, label and delete-button updates.
 */
package com.rennerel.transcribe.ui.screens

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState
import com.rennerel.transcribe.R
import com.rennerel.transcribe.activity.TranscribeAudioActivity
import com.rennerel.transcribe.activity.TranscriptionExportActivity
import com.rennerel.transcribe.data.modelclass.FileEntry
import com.rennerel.transcribe.utils.Util
import com.rennerel.transcribe.utils.mediautils.MediaConversion
import com.rennerel.transcribe.viewmodel.SharedViewModel

class ItemClickHandler(private val viewModel: SharedViewModel,
                       private val  list: ArrayList<FileEntry>?,
                       private val index: Int,
                       private val context: Context,
                       private val startActivity: ManagedActivityResultLauncher<Intent, ActivityResult>,
                       private val deleteIdsList: MutableList<String>,
                       private val onDeleteButtonEnableChange: (Boolean) -> Unit,
                       private val onSelectionTextChange: (String) -> Unit,
                       private val isChecked: MutableState<Boolean>
                       ) : () -> Unit {

    override fun invoke(){
        // isSelectionMode is read from the shared view model at tap time, so the same handler
        // changes behaviour without being rebuilt.
        if(!viewModel.isSelectionMode.value){
            try{

                // The duration string is converted to whole seconds before any launch. If parsing
                // throws, the outer catch prints the error and no screen opens.
                val durationToSec: Int = MediaConversion.parseTimeToSeconds(list!!.get(index).fileDuration).toInt()
                // A non-empty transcript goes to the export screen, and an empty one goes to the
                // transcription screen.
                if(list.get(index).transcriptedData.length>0){

                    val intent = Intent(context, TranscriptionExportActivity::class.java)
                    intent.putExtra("MediaPath", list.get(index).localUrl)
                    intent.putExtra("MediaType", list.get(index).fileType)
                    intent.putExtra("isFromList", true)
                    intent.putExtra("duration", durationToSec)
                    intent.putExtra("FileId", list.get(index).id.toString())
                    startActivity.launch(intent)
                }else{
                    val intent = Intent(context, TranscribeAudioActivity::class.java)
                    intent.putExtra("MediaPath", list.get(index).localUrl)
                    intent.putExtra("MediaType", list.get(index).fileType)
                    intent.putExtra("isFromList", true)
                    intent.putExtra("duration", durationToSec)
                    intent.putExtra("FileId", list.get(index).id.toString())
                    startActivity.launch(intent)
                }
                // Memory release runs after the launch in its own try, so a failure there is only
                // printed and does not affect the launch.
                try {
                    Util().freeMemory()
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }catch (e:Exception){
                e.printStackTrace()
            }
        }else{
            // This is the same toggle as ItemCheckHandler: the state flips first, then the id is
            // added or removed to match.
            isChecked.value = !isChecked.value
            if(isChecked.value && !deleteIdsList.contains(list!!.get(index).id.toString())){
                deleteIdsList.add(list.get(index).id.toString())
            }else if(deleteIdsList.contains(list!!.get(index).id.toString())){
                deleteIdsList.remove(list.get(index).id.toString())
            }

            onDeleteButtonEnableChange(deleteIdsList.isNotEmpty())
            val seltxt = if (list.size == deleteIdsList.size) {
                context.getString(R.string.deselect_all)
            } else {
                context.getString(R.string.select_all)
            }
            onSelectionTextChange(seltxt)
        }
    }
}
