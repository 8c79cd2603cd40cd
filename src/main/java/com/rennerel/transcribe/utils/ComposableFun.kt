/*
 * Draws a rounded segmented tab bar whose selection comes from one pager state. Tapping a tab
 * scrolls the pager to that page. The custom indicator slides a highlight between the old and new
 * tab bounds. When a page becomes current, one of three callbacks runs. The tabs, indicator and
 * pager all read the same state, so they stay in step.
 */
package com.rennerel.transcribe.utils

import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Tab
import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.rememberPagerState
import com.rennerel.transcribe.ui.theme.LocalCustomColorsPalette
import com.rennerel.transcribe.viewmodel.DataStoreViewModel
import kotlinx.coroutines.launch

@Composable
fun CustomIndicator(tabPositions: List<TabPosition>, pagerState: PagerState) {
    // The transition is keyed on the current page, so both edges below animate together when it
    // changes. For example, going from a tab spanning 0–100dp to one spanning 100–200dp moves the
    // start from 0 to 100dp and the end from 100 to 200dp.
    val transition = updateTransition(pagerState.currentPage, label = "")
    val indicatorStart by transition.animateDp(
        label = ""
    ) { page -> tabPositions[page].left }

    val indicatorEnd by transition.animateDp(
        label = ""
    ) { page -> tabPositions[page].right }

    // The width is the animated end minus the animated start, so the highlight stretches or
    // shrinks smoothly during the slide. The zIndex of 1 keeps it under the tabs, which use 2, so
    // the tab labels stay visible on top. tabPositions must hold an entry for the current page, or
    // the lookups above fail.
    Box(
        Modifier
            .offset(x = indicatorStart)
            .wrapContentSize(Alignment.BottomStart)
            .width(indicatorEnd - indicatorStart)
            .padding(3.dp)
            .fillMaxSize()
            .clip(RoundedCornerShape(10.dp))
            .background(
                LocalCustomColorsPalette.current.themeOptionsItemBGColor,
                RoundedCornerShape(10)
            )
            .zIndex(1f)
    )
}

@Composable
fun SegmentButton(
    horizontalPadding: Dp,
    verticalPadding: Dp,
    height: Dp,
    initialPage: Int,
    dataStoreViewModel: DataStoreViewModel,
    screenList: List<String>,
    onClickFirstTab: () -> Unit,
    onClickSecondTab: () -> Unit,
    onClickThirdTab: () -> Unit,
) {
    // This single state drives the TabRow's selected index, the indicator animation and the
    // HorizontalPager, so a change from any of them shows up in the others.
    val pagerState = rememberPagerState(initialPage)
    val scope = rememberCoroutineScope()
    val mContext = LocalContext.current
    TabRow(
        selectedTabIndex = pagerState.currentPage,
        modifier = Modifier
            .fillMaxWidth()
            .height(height)
            .padding(horizontal = horizontalPadding, vertical = verticalPadding)
            .clip(RoundedCornerShape(10.dp))
            .background(Color.Transparent),
        containerColor = LocalCustomColorsPalette.current.themeOptionsBgColor,
        indicator = {
            CustomIndicator(tabPositions = it, pagerState = pagerState)
        },
        divider = {},
        tabs = {
            screenList.forEachIndexed { index, screen ->
                Tab(
                    selected = pagerState.currentPage == index,
                    onClick = {
                        scope.launch {
                            // animateScrollToPage suspends, so it runs in the composition-bound
                            // scope. Once it settles, currentPage changes and the indicator and
                            // page callback react.
                            pagerState.animateScrollToPage(index)
                        }
                    },
                    modifier = Modifier
                        .background(Color.Transparent)
                        .zIndex(2f),
                    selectedContentColor = LocalCustomColorsPalette.current.oppositeSplashBGColor,
                    unselectedContentColor = LocalCustomColorsPalette.current.oppositeSplashBGColor,
                    text = {
                        Text(screen)
                    }
                )
            }
        }
    )

    // The pager has no visible content of its own. Its three pages exist only to fire the matching
    // callback when they become current.
    HorizontalPager(
        count = 3, state = pagerState
    ) { page ->
        LaunchedEffect(pagerState.currentPage == page) {
            // The effect key flips between true and false, so the effect restarts both when this
            // page gains focus and when it loses it. This guard drops the losing case.
            if (pagerState.currentPage != page) return@LaunchedEffect
            when (page) {
                // Each page runs its callback once each time it becomes the pager's current page.
                0 -> {
                    onClickFirstTab.invoke()
                }
                1 -> {
                    onClickSecondTab.invoke()
                }
                2 -> {
                    onClickThirdTab.invoke()
                }
            }
        }
    }
}
