package com.rennerel.transcribe.customtouchbar

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/**
 *  @param verticalHandle The start bound size of the vertical handles.
 *  @param activeVerticalHandle When a handle is selected, it is larger by the
 *  [TouchbarPanel]. Same size as the selected handle.
 *  @param horizontalHandle Every handle is separated by the screen by a small padding.
 *  @param handleInset The start bound distance between [verticalHandle] and [activeVerticalHandle].
 *  @param activeHandleInset When a handle is active, it is further away from the screen by the
 *  [TouchbarPanel]. This is the distance between the active handle and the screen.
 */
@Composable
fun Touchbar(
    modifier: Modifier = Modifier,
    density: Float = 0.0f,
    isAudio: Boolean = true,
    stateAudio: TouchbarState = rememberTouchbarState(),
    stateVideo: TouchbarStateVideo = rememberTouchbarStateVideo(),
    height: Dp = TouchbarDefaults.heightInDp,
    backgroundRadius: Int = 30,
    handleRadius: Float = 45f,
    verticalHandle: Float = 48f,
    activeVerticalHandle: Float = 60f,
    horizontalHandle: Float = 12f,
    handleInset: Float = 12f,
    activeHandleInset: Float = 14f,
    edgeColor: Color = TouchbarDefaults.edgeColor,
    activeEdgeColor: Color = TouchbarDefaults.activeEdgeColor,
    indicatorColor: Color = TouchbarDefaults.indicatorColor,
    activeIndicatorColor: Color = TouchbarDefaults.activeIndicatorColor,
    enableZHandle: Boolean = false
) {
    // Every styling parameter is handed down through LocalInfos rather than as arguments, so the
    // background, selector and panel below read the same values without each being passed them.
    CompositionLocalProvider(LocalInfos provides Infos(
        enableZHandle = enableZHandle,
        backgroundRadius = backgroundRadius,
        handleRadius = handleRadius,
        verticalHandle = verticalHandle,
        activeVerticalHandle = activeVerticalHandle,
        horizontalHandle = horizontalHandle,
        handleInset = handleInset,
        activeHandleInset = activeHandleInset,
        edgeColor = edgeColor,
        activeEdgeColor = activeEdgeColor,
        indicatorColor = indicatorColor,
        activeIndicatorColor = activeIndicatorColor
    )) {
        // The caller's modifier is applied here and again to the selector, so padding or size set
        // by the caller affects both the outer box and the selector.
        Box(modifier.fillMaxWidth().height(height)) {
            // Only one state is drawn: the audio state drives the audio children, and the video
            // state is ignored, and the reverse when isAudio is false.
            when(isAudio){
                true->{
                    // Children of a Box are stacked in call order, so the background is drawn
                    // first, the selector over it, and the panel with its handles on top.
                    TouchbarBackground()
                    TouchbarSelector(
                        modifier,
                        stateAudio,
                        density = density
                    )
                    TouchbarPanel(
                        state = stateAudio,
                    )
                }else->{
                // The video background draws the video state's picture; its radius comes from
                // LocalInfos, as the audio background's does.
                TouchbarBackgroundVideo(bitmap = stateVideo.background)

                TouchbarSelectorVideo(
                    modifier,
                    stateVideo,
                    density = density
                )
                TouchbarPanelVideo(
                    state =stateVideo,
                )
            }
            }
        }
    }
}
