/*
 * Shows a millisecond duration as a single Text in the regular font, formatted by
 * Util.getTimeFormats; every negative value, not only -1, gives the placeholder.
 */
package com.rennerel.transcribe.utils

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.TextUnit
import com.rennerel.transcribe.utils.fonts.Fonts

/** A time in milliseconds as "mm:ss"; -1 (not known yet) shows "--:--". */
@Composable
fun TimeZone(millis: Long, modifier: Modifier, fontSize: TextUnit, color: Color) {
    // For 65000 ms the text is "01:05"; a Util is made per composition, which is harmless because
    // it has no fields.
    Text(
        text = if (millis < 0) "--:--" else Util().getTimeFormats(millis),
        modifier = modifier,
        fontSize = fontSize,
        color = color,
        fontFamily = Fonts.regular
    )
}
