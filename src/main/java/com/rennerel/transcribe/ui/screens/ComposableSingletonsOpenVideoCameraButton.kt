@file:Suppress("unused")

package com.rennerel.transcribe.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.rennerel.transcribe.R
import com.rennerel.transcribe.ui.theme.LocalCustomColorsPalette

internal object ComposableSingletonsOpenVideoCameraButton {
    /**
     * Order matters: size fixes the outer box at 10dp, and the padding after it is taken from
     * inside that box, not added to it.
     */
    internal val lambda_1: @Composable () -> Unit = @Composable {
        Icon(
            painter = painterResource(R.drawable.ic_crown),
            contentDescription = "",
            modifier = Modifier
                .size(10.dp)
                .padding(5.dp),
            tint = LocalCustomColorsPalette.current.crownBottomSheetIconColor
        )
    }
}
