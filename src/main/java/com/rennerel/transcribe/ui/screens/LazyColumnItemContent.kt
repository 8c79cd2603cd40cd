/*
 * Renders one row of a file list inside a lazy column: a file-type icon, the file name, its
 * duration and date, and either a selection checkbox or a more-options menu. The caller builds one
 * LazyColumnItemContent per list and invokes it with each index, and the row draws only when that
 * index exists and the name matches the search text. Selection state is shared through the
 * caller-owned deleteIds list, which seeds each row's checkIsSelected state on every
 * recomposition. Taps, checkbox changes and menu actions go to ItemClickHandler, ItemCheckHandler
 * and FileItemMenu, which receive the constructor's callbacks.
 */
package com.rennerel.transcribe.ui.screens

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.IconToggleButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.rennerel.transcribe.R
import com.rennerel.transcribe.data.modelclass.FileEntry
import com.rennerel.transcribe.ui.theme.C_8FA4C1
import com.rennerel.transcribe.ui.theme.LocalCustomColorsPalette
import com.rennerel.transcribe.utils.Util
import com.rennerel.transcribe.utils.fonts.Fonts
import com.rennerel.transcribe.viewmodel.SharedViewModel
import java.util.Locale

/**
 * Holds everything a row needs: the full file list, the current search text, the mutable list of
 * ids marked for deletion, and callbacks that let the handlers report rename, delete, selection
 * and position changes back to the owning screen.
 */
class LazyColumnItemContent(
    private val fileList: ArrayList<FileEntry>,
    private val searchText: String,
    private val context: Context,
    private val deleteIds:MutableList<String>,
    private val viewModel: SharedViewModel,
    private val startActivity: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val isDeleteButtonEnable:(Boolean) -> Unit,
    private val onFileSelected: (String) -> Unit,
    private val updateFileId:(String) -> Unit,
    private val updateFileName:(String) -> Unit,
    private val isRenameDialogShow:(Boolean) -> Unit,
    private val onPositionSelected:(Int) -> Unit,
    private val deleteFileId:(String) -> Unit,
    private val isDeleteDialogShow:(Boolean) -> Unit

) {

    /**
     * Declared as an operator extension on LazyItemScope so the caller can invoke an instance with
     * an index from inside a lazy item block.
     */
    @Composable
    operator fun LazyItemScope.invoke(i: Int) {
        // Guards against an index past the end, which can happen if the list shrinks before the
        // lazy column recomposes; such an index draws nothing.
        if (fileList.size>i){

            // The search is a case-insensitive substring match using the root locale, so "Memo"
            // matches the search "EM"; rows that fail it emit nothing and take no space.
            if (fileList[i].fileName.lowercase(Locale.ROOT).contains(searchText.lowercase(Locale.ROOT))) {
                //variable declaration for fetching all details from file list
                val padding = 10f
                val fileName = fileList[i].fileName
                val fileDuration = fileList[i].fileDuration
                // The file's currentDate is turned into a display string by Util; it is a var
                // because the branch below may reassign it.
                var fileDate = Util().isTodayOrYesterday(fileList[i].currentDate.toString())



                val fileICON = fileList[i].thumbnailData
                @DrawableRes
                val imageID = if (fileICON == context.getString(R.string.audio_default))
                    R.drawable.ic_music_single
                else
                    if (fileICON == context.getString(R.string.mic_default))
                        R.drawable.ic_audio_mic
                    else
                        R.drawable.ic_video

                if (fileDate == context.getString(R.string.today)){
                    fileDate = context.getString(R.string.today)
                }else{
                    if (fileDate == context.getString(R.string.yesterday)){
                        fileDate = context.getString(R.string.yesterday)
                    }
                }



                // The remembered state object is handed to both handlers, so they and this row see
                // the same instance.
                val checkIsSelected = remember { mutableStateOf(false) }
                // Overwritten on every recomposition from deleteIds, so the checkbox follows the
                // shared list even after outside changes; if this row's id, for example "42", is
                // in deleteIds the row shows as checked.
                checkIsSelected.value = deleteIds.contains(fileList[i].id.toString())

                // The click handler gets the row index, the shared deleteIds list and
                // checkIsSelected, so one row tap can update both the shared selection and this
                // row's state.
                val content = ItemClickHandler(
                    viewModel,
                    fileList,
                    i,
                    context,
                    startActivity,
                    deleteIds,
                    isDeleteButtonEnable,
                    onFileSelected,
                    checkIsSelected
                )

                Row(
                    modifier = Modifier
                        .noRippleClickable {
                            // A tap anywhere on the row runs the click handler, without the ripple
                            // a plain clickable would draw.
                            content.invoke()
                        }
                        .fillMaxWidth()
                        .padding(padding.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,

                    ) {

                    //Checkbox for select and deselect
                    if (viewModel.isSelectionMode.value) {

                        // Built only while selection mode is on, and passed as the toggle's
                        // onCheckedChange, so the toggle itself does not flip checkIsSelected.
                        val action = ItemCheckHandler(
                            deleteIds, fileList, i, isDeleteButtonEnable, onFileSelected, context, checkIsSelected
                        )

                        IconToggleButton(
                            checked = checkIsSelected.value,
                            onCheckedChange = action
                        ) {
                            // The icon reads the same state object, so it redraws whenever either
                            // handler changes checkIsSelected.
                            CheckToggleIcon(isChecked = checkIsSelected)
                        }
                    }


                    //Image Icon
                    Card(
                        modifier = Modifier
                            .size(65.dp),
                        shape = RoundedCornerShape(padding.dp),
                        backgroundColor = LocalCustomColorsPalette.current.cardColor,
                        contentColor = LocalCustomColorsPalette.current.cardColor,
                        elevation = 0.dp,
                    ) {
                        // The chosen drawable is shown inside a 65 dp card with the same corner
                        // radius as the row padding.
                        CardIconContent(resourceId = imageID)
                    }
                    Spacer(modifier = Modifier.width(padding.dp))
                    Column(
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.Start,
                        modifier = Modifier.padding(start = padding.dp)
                    ) {
                        // Takes 80 percent of the column width and cuts long names to one line
                        // with an ellipsis, so the trailing menu is not pushed off screen.
                        Text(
                            text = fileName,
                            modifier = Modifier.fillMaxWidth(0.8f),
                            color = LocalCustomColorsPalette.current.titleColor,
                            fontSize = 16.sp,
                            fontFamily = Fonts.semibold,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )
                        Spacer(modifier = Modifier.height(5.dp))
                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Icon(
                                modifier = Modifier.size(14.dp),
                                painter = painterResource(id = R.drawable.ic_timerclock),
                                contentDescription = "Timer Clock",
                                tint = LocalCustomColorsPalette.current.itemSubTitleColor
                            )
                            Spacer(modifier = Modifier.width(5.dp))
                            Text(
                                text = fileDuration,
                                color = LocalCustomColorsPalette.current.itemSubTitleColor,
                                fontSize = 14.sp,
                                fontFamily = Fonts.regular,
                            )
                            Spacer(modifier = Modifier.width(15.dp))
                            Icon(
                                modifier = Modifier.size(14.dp),
                                painter = painterResource(id = R.drawable.ic_calendar),
                                contentDescription = "Icon Calender",
                                tint = LocalCustomColorsPalette.current.itemSubTitleColor
                            )
                            Spacer(modifier = Modifier.width(5.dp))
                            Text(
                                text = fileDate,
                                color = LocalCustomColorsPalette.current.itemSubTitleColor,
                                fontSize = 14.sp,
                                fontFamily = Fonts.regular,
                            )
                        }

                    }
                    // The weighted spacer takes all leftover width, which pins the more-options
                    // button to the row's end.
                    Spacer(modifier = Modifier.weight(1f))

                    // The more-options button and its menu appear only outside selection mode, so
                    // a row shows either the checkbox at its start or the menu at its end, never
                    // both.
                    if (!viewModel.isSelectionMode.value) {
                        Box(
                            modifier = Modifier
                                .align(Alignment.CenterVertically)
                                .padding(vertical = 16.dp)
                        ){
                            // Each row keeps its own menu-open flag, so opening one row's menu
                            // leaves other rows closed.
                            val isExpanded : MutableState<Boolean> = remember { mutableStateOf(false) }
                            // Keyed on isExpanded, so the toggle object is rebuilt only if the
                            // state object changes, not on each recomposition.
                            val onMoreClick = remember(isExpanded) {
                                ToggleItemOption(isExpanded)
                            }
                            Icon(
                                modifier = Modifier
                                    .size(18.dp)
                                    .noRippleClickable { onMoreClick() },
                                painter = painterResource(id = R.drawable.ic_more_dots),
                                contentDescription = "",
                                tint = C_8FA4C1,
                            )

                            // Overrides the theme's medium shape to 14 dp corners for everything
                            // inside it, which covers the surfaces FileItemMenu draws here.
                            MaterialTheme(shapes = MaterialTheme.shapes.copy(medium = RoundedCornerShape(14.dp))) {
                                // The trailing call invokes the built FileItemMenu at once, giving
                                // it the open flag and the callbacks for rename, delete and
                                // position.
                                FileItemMenu(
                                    isExpanded,
                                    updateFileId,
                                    fileList,
                                    i,
                                    updateFileName,
                                    isRenameDialogShow,
                                    onPositionSelected,
                                    context,
                                    deleteFileId,
                                    viewModel,
                                    isDeleteDialogShow
                                )()
                            }
                        }
                        Spacer(modifier = Modifier.width(16.dp))
                    }
                }

                // Compares the index with the size of the whole list, not the filtered view, so a
                // divider follows every row but the final list entry, and that entry gets 15 dp of
                // bottom space instead.
                if (i != fileList.size - 1) {
                    HorizontalDivider(
                        modifier = Modifier
                            .padding(start = padding.dp, end = padding.dp)
                            .height(0.5f.dp),
                        color = LocalCustomColorsPalette.current.dividerColor
                    )

                } else {
                    Spacer(modifier = Modifier.height(15.dp))
                }

            }
        }
    }
}

/**
 * The file-type icon inside the row's card.
 */
@Composable
private fun CardIconContent(resourceId: Int) {
    // An unspecified tint draws the drawable in its own colors instead of tinting it with the
    // content color.
    Icon(
        painter = painterResource(id = resourceId),
        contentDescription = "File Type Icon",
        modifier = Modifier.padding(18.dp),
        tint = Color.Unspecified
    )
}
