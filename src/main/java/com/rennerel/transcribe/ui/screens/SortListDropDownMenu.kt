/*
 * Shows a dropdown of three sort options (name A to Z, name Z to A, newest) for a list of
 * FileEntry items. The caller owns all state: whether the menu is open and which option is active
 * come in as values, each with a matching callback to change it. Picking an option closes the
 * menu, sets its own flag true and the other two false, copies the matching presorted list into a
 * new list for listReturn, and logs an analytics event. No sorting happens here, so the caller
 * must pass three lists that are already ordered. A check icon marks the option whose flag is
 * true.
 */
package com.rennerel.transcribe.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.rennerel.transcribe.R
import com.rennerel.transcribe.data.modelclass.FileEntry
import com.rennerel.transcribe.ui.theme.LocalCustomColorsPalette
import com.rennerel.transcribe.utils.analytics.AnalyticsUtil
import com.rennerel.transcribe.utils.fonts.Fonts
import java.util.ArrayList

@Composable
 fun SortListDropDownMenu(
    isNewest:Boolean,
    isAtoZ:Boolean,
    isZtoA:Boolean,
    itemOption:Boolean,
    itemOptionM:(Boolean) -> Unit,
    isNewestM:(Boolean) -> Unit,
    isAtoZM:(Boolean) -> Unit,
    isZtoAM:(Boolean) -> Unit,
    listReturn:(ArrayList<FileEntry>) -> Unit,
    listNewest:ArrayList<FileEntry>,
    listAtoZ:ArrayList<FileEntry>,
    listZtoA:ArrayList<FileEntry>){

    // This list is created again on each recomposition; each click clears and refills it, so
    // listReturn gets its own ArrayList holding the chosen list's entries in the same order, e.g.
    // a five-entry listAtoZ yields a five-entry list.
    val list = arrayListOf<FileEntry>()
    val context = LocalContext.current
    Box(
        modifier = Modifier
            .wrapContentWidth()
            .wrapContentHeight()
    ){
        Spacer(modifier = Modifier.height(70.dp))
        // The material DropdownMenu takes its surface shape from the medium shape, so overriding
        // it here gives the menu 14dp rounded corners without touching the rest of the app.
        MaterialTheme(
            shapes = MaterialTheme.shapes.copy(medium = RoundedCornerShape(14.dp)),
        ) {
            // Visibility follows itemOption alone; dismissing sends !itemOption, which is false
            // while the menu is open, so an outside tap closes it.
            DropdownMenu(expanded = itemOption,
                modifier = Modifier
                    .background(LocalCustomColorsPalette.current.cardColor)
                    .width(250.dp)
                    .align(Alignment.TopEnd),
                onDismissRequest = { itemOptionM(!itemOption) }) {


                // The callbacks run in a fixed order: close the menu, set the flags so exactly one
                // is true, hand back the list, then log the event.
                DropdownMenuItem(onClick = {
                    itemOptionM(!itemOption)
                    isNewestM(false)
                    isAtoZM(true)
                    isZtoAM(false)
                    list.clear()
                    list.addAll(listAtoZ)
                    listReturn(list)
                    val analyticsUtil = AnalyticsUtil()
                    analyticsUtil.analytics(context, context.getString(R.string.home_filter_nameaz))
                }) {

                    Text(
                        text = context.getString(R.string.sort_atoz),
                        color = LocalCustomColorsPalette.current.popupTextColor,
                        fontSize = 15.sp,
                        fontFamily = Fonts.medium
                    )
                    // The weighted spacer fills the row, pushing the check icon to the trailing
                    // edge.
                    Spacer(modifier = Modifier.weight(1f))
                    // The check appears only while this option's flag is true; after any click
                    // exactly one flag is true, but before the first click that depends on what
                    // the caller passes in.
                    if(isAtoZ)
                    Icon(painter = painterResource(R.drawable.ic_done), contentDescription = "",
                        modifier=Modifier.size(22.dp),
                        tint = LocalCustomColorsPalette.current.popupTextColor)
                }
                // The divider is inset 10dp on each side so it does not run the full width of the
                // menu.
                HorizontalDivider(modifier = Modifier
                    .padding(start = 10.dp, end = 10.dp)
                    .height(0.5.dp),
                    color = LocalCustomColorsPalette.current.dividerColor)

                // This option mirrors the A to Z one, but marks Z to A as active and returns a
                // copy of listZtoA.
                DropdownMenuItem(onClick = {
                    itemOptionM(!itemOption)
                    isNewestM(false)
                    isAtoZM(false)
                    isZtoAM(true)
                    list.clear()
                    list.addAll(listZtoA)
                    listReturn(list)
                    val analyticsUtil = AnalyticsUtil()
                    analyticsUtil.analytics(context, context.getString(R.string.home_filter_nameza))
                }) {

                    Text(
                        text = context.getString(R.string.sort_ztoa),
                        color = LocalCustomColorsPalette.current.popupTextColor,
                        fontSize = 15.sp,
                        fontFamily = Fonts.medium
                    )
                    Spacer(modifier = Modifier.weight(1f))
                    if(isZtoA)
                    Icon(painter = painterResource(R.drawable.ic_done), contentDescription = "",
                        modifier = Modifier.size(22.dp),
                        tint = LocalCustomColorsPalette.current.popupTextColor)
                }
                HorizontalDivider(modifier = Modifier
                    .padding(start = 10.dp, end = 10.dp)
                    .height(0.5.dp),
                    color = LocalCustomColorsPalette.current.dividerColor)

                // This option marks newest as active, returns a copy of listNewest and logs the
                // date sort event instead of a name sort event.
                DropdownMenuItem(onClick = {
                    itemOptionM(!itemOption)
                    isNewestM(true)
                    isAtoZM(false)
                    isZtoAM(false)
                    list.clear()
                    list.addAll(listNewest)
                    listReturn(list)
                    val analyticsUtil = AnalyticsUtil()
                    analyticsUtil.analytics(context, context.getString(R.string.home_filter_date))
                }) {

                    Text(
                        text = context.getString(R.string.sort_newest),
                        color = LocalCustomColorsPalette.current.popupTextColor,
                        fontSize = 15.sp,
                        fontFamily = Fonts.medium
                    )
                    Spacer(modifier = Modifier.weight(1f))
                    if(isNewest)
                    Icon(painter = painterResource(R.drawable.ic_done), contentDescription = "",
                        modifier = Modifier.size(22.dp),
                        tint = LocalCustomColorsPalette.current.popupTextColor)
                }
            }
        }
    }
}
