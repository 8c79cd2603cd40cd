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
     * Order matters: the padding comes first and is added around the icon, and size after it
     * fixes the icon itself at 10dp.
     */
    internal val lambda_1: @Composable () -> Unit = @Composable {
        Icon(
            painter = painterResource(R.drawable.ic_crown),
            contentDescription = "",
            modifier = Modifier
                .padding(5.dp)
                .size(10.dp),
            tint = LocalCustomColorsPalette.current.crownBottomSheetIconColor
        )
    }
}
