/*
 * Draws one page of the premium screen's pager as a bordered, rounded card. The card's contents
 * come from a ColumnScope extension, PremiumPageItem. The class holds the outer column scope and
 * the two lists, so its operator invoke can be called with just the pager scope and the page
 * index. It passes that index and both lists on unchanged.
 */
package com.rennerel.transcribe.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.rennerel.transcribe.ui.theme.localCustomColorsPalette

class PremiumScreenPagerItem(
    private val scope: ColumnScope,
    private val iconList: List<Int>,
    private val textList: List<String>,
) {

    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    operator fun invoke(pagerScope: PagerScope, index: Int) {
        // Both colours are read from the composition local on each call, so the card follows
        // whichever palette is provided above it.
        val itemBackGroundColor = localCustomColorsPalette.current.proItemBackgroundColor
        val itemBorder =
            BorderStroke(1.dp, localCustomColorsPalette.current.premiumItemBorderColor)
        val customShape = RoundedCornerShape(15.dp)
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 23.dp, vertical = 2.dp), shape = customShape,
            backgroundColor = itemBackGroundColor, border = itemBorder, elevation = 0.dp
        ) {
            // Card's content lambda has no ColumnScope receiver, so the scope captured at
            // construction is what allows the ColumnScope extension to be called here.
            PremiumScreenPagerItemContent(scope, iconList, index, textList)
        }
    }
}

/**
 * The page's icon and text, centred in the column the pager sits in.
 */
@Composable
fun PremiumScreenPagerItemContent(scope: ColumnScope, iconList: List<Int>, index: Int, textList: List<String>) {
    scope.PremiumPageItem(iconList, index, textList)
}
