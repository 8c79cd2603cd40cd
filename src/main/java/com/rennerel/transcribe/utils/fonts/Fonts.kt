/*
 * Exposes four Compose font families, each wrapping one bundled font resource, so text styles can
 * share the same FontFamily objects instead of rebuilding them.
 */
package com.rennerel.transcribe.utils.fonts

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import com.rennerel.transcribe.R

object Fonts {

    val bold = FontFamily(
        Font(R.font.sfprodisplaybold)
    )

    val medium = FontFamily(
        Font(R.font.sfprodisplaymedium)
    )

    val semibold = FontFamily(
        Font(R.font.sfprodisplaysemibold)
    )

    val regular = FontFamily(
        Font(R.font.sfprodisplayregular)
    )

}
