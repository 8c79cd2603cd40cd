package com.rennerel.transcribe.ui.screens

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.rennerel.transcribe.R
import com.rennerel.transcribe.ui.theme.LocalCustomColorsPalette
import com.rennerel.transcribe.viewmodel.SharedViewModel

/**
 * Composable function for handling the icon display in the Floating Action Button (FAB).
 * The icon changes based on the state of the bottom sheet (open or closed), and the color is dynamically updated accordingly.
 */
internal class FabIcon(private val viewModel: SharedViewModel) : @Composable () -> Unit {

    /**
     * Displays the appropriate icon inside the FAB.
     * The icon and color are determined by the current state of the bottom sheet.
     * If the bottom sheet is clicked, a close icon is shown, else an add icon is displayed.
     */
    @Composable
    override fun invoke() {

        // Reads the same isClicked flag as the click action, so icon and sheet state stay in step:
        // add when closed, close when open.
        val icon = if (!viewModel.isClicked.value) R.drawable.ic_add else R.drawable.ic_close
        // White on the filled closed state; the palette colour when open.
        val iconColor =
            if (!viewModel.isClicked.value) Color.White else LocalCustomColorsPalette.current.splashBG

        // The content description stays "Add Icon" even when the close icon is shown.
        Icon(
            painter = painterResource(id = icon),
            contentDescription = "Add Icon",
            modifier = Modifier.size(30.dp),
            tint = iconColor
        )
    }
}
