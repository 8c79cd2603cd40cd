/*
 * Turns horizontal drags across a video touch bar into updates of three normalized positions x, y
 * and z, passed to state through notify. Drag start records the normalized press point. Each move
 * step converts dragAmount.x into a fraction of the panel width. It then either keeps moving the
 * handle whose focus flag alone is set, or hit-tests the press point against the Z handle in the
 * bottom strip, then X, then Y, then the span between them. The move helpers keep 0 ≤ x ≤ y ≤ 1
 * and keep z inside [x, y]. Drag end and cancel clear the stored press point and the focus flags.
 */
package com.rennerel.transcribe.customtouchbar

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.pointerInput
import kotlin.math.abs

@Composable
fun TouchbarPanelVideo(
    state: TouchbarStateVideo,
    modifier: Modifier = Modifier,
) {
    // Read once per composition; the drag handlers below reuse this snapshot.
    val infos = LocalInfos.current
    // Keying pointerInput on enabled and enableZHandle restarts the gesture block when either
    // changes, which also resets the stored position to null.
    Box(
            modifier =
                    modifier.fillMaxSize().pointerInput(state.enabled, infos.enableZHandle) {
                        // Normalized pointer position of the current drag
                        var position: Positions? = null
                        // Handle hit area relative to the panel width
                        val area = infos.activeVerticalHandle / this.size.width

                        fun TouchbarStateVideo.moveX(
                                dx: Float,
                                state: TouchbarStateVideo,
                                sp: Positions
                        ) {
                            // X may not pass Y; for example, with x=0.2, y=0.6 and dx=0.5 the
                            // result is 0.6.
                            val x = (this.x + dx).coerceIn(0f, this.y)
                            // Z is raised to stay at or right of the new X: with x=0.2, z=0.25 and
                            // dx=0.1, both become 0.3.
                            notify(
                                    x = x,
                                    z = maxOf(x, this.z),
                                    xFocus = true,
                            )
                            // The press point is shifted only horizontally in amount; the vertical
                            // band test later still uses the value returned by this sum.
                            position = sp + dx
                        }

                        fun TouchbarStateVideo.moveY(
                                dx: Float,
                                state: TouchbarStateVideo,
                                sp: Positions
                        ) {
                            // Y may not pass X on the left or leave the bar on the right.
                            val y = (this.y + dx).coerceIn(this.x, 1f)
                            // Z is lowered when the new Y would fall left of it.
                            notify(
                                    y = y,
                                    z = minOf(this.z, y),
                                    yFocus = true,
                            )
                            position = sp + dx
                        }

                        fun TouchbarStateVideo.moveZ(
                                dx: Float,
                                state: TouchbarStateVideo,
                                sp: Positions
                        ) {
                            // Guards direct calls too, so a focused Z drag stops moving once the
                            // handle is disabled.
                            if (!infos.enableZHandle) return
                            notify(
                                    z = (this.z + dx).coerceIn(this.x, this.y),
                                    zFocus = true,
                            )
                            position = sp + dx
                        }

                        fun TouchbarStateVideo.moveXY(
                                dx: Float,
                                state: TouchbarStateVideo,
                                infos: Infos,
                                sp: Positions
                        ) {
                            // Both clamps use the old x and y, so each edge is bounded by the
                            // other edge's pre-move value.
                            val x = (this.x + dx).coerceIn(0f, this.y)
                            val y = (this.y + dx).coerceIn(this.x, 1f)

                            notify(
                                    x = x,
                                    y = y,
                                    z =
                                            if (infos.enableZHandle) {
                                                // Z is pulled back inside the shifted range when it
                                                // falls outside it.
                                                z.coerceIn(x, y)
                                            } else {
                                                z // unchanged when the Z handle is disabled
                                            },
                                    xFocus = true,
                                    yFocus = true,
                            )
                            position = sp + dx
                        }

                        // Main drag gesture logic
                        detectDragGestures(
                                onDragStart = { sp: Offset ->
                                    position =
                                            Positions(
                                                    sp.x / this.size.width,
                                                    sp.y / this.size.height,
                                            )
                                    state._onDrag = true
                                },
                                onDragEnd = {
                                    position = null
                                    state._onDrag = false
                                    state.notify(
                                            xFocus = false,
                                            yFocus = false,
                                            zFocus = false,
                                            dragEnded = true,
                                    )
                                },
                                onDragCancel = {
                                    position = null
                                    state.notify(xFocus = false, yFocus = false, zFocus = false)
                                },
                        ) { change: PointerInputChange, dragAmount: Offset ->
                            if (!state.enabled) return@detectDragGestures

                            // Consumed only while enabled; a disabled panel returns first and
                            // leaves the event for other handlers.
                            change.consume()
                            // Only the horizontal component moves handles, normalized by width so
                            // every position stays in the 0..1 scale.
                            val dx = dragAmount.x / this.size.width
                            // With no recorded drag start the step does nothing.
                            position?.let { sp ->
                                if (state.notifyX) {
                                    // An existing sole focus wins over hit-testing, so a drag
                                    // keeps its handle even after the pointer leaves its hit area.
                                    state.moveX(dx, state, sp)
                                } else if (state.notifyY) {
                                    state.moveY(dx, state, sp)
                                } else if (infos.enableZHandle && state.notifyZ) {
                                    state.moveZ(dx, state, sp)

                                } else {
                                    // Drag started on the Z handle in the bottom area
                                    if (infos.enableZHandle &&
                                                    (sp.vertical in
                                                            (1 - infos.bottomPaddingPresent)..1f) &&
                                                    abs(sp.horizontal - state.z) <= area
                                    ) {

                                        // In the bottom strip Z is checked before X and Y, so it
                                        // wins where handles overlap.
                                        state.moveZ(dx, state, sp)
                                        return@detectDragGestures
                                    }

                                    // X is tested before Y; with x=0.5, y=0.52, area=0.05 and a
                                    // press at 0.51, X is chosen.
                                    if (state.notifyX(area, sp.horizontal)) {
                                        state.moveX(dx, state, sp)
                                    } else if (state.notifyY(area, sp.horizontal)) {
                                        state.moveY(dx, state, sp)
                                    } else if (sp.horizontal in state.x..state.y) {
                                        // Drag inside the selection moves both handles

                                        if (dx < 0 && (state.x + dx) > 0f) {
                                            // Moving left is applied only while the new X stays
                                            // above 0; otherwise the step is dropped, which keeps
                                            // the selection width from shrinking against the edge.
                                            state.moveXY(dx, state, infos, sp)
                                        } else if (dx > 0 && (state.y + dx) < 1f) {
                                            // Same rule on the right: the step is applied only
                                            // while the new Y stays below 1.
                                            state.moveXY(dx, state, infos, sp)
                                        }
                                    }
                                }
                            }
                        }
                    },
    )
}

/**
 * True only when X is the single focused handle, so mixed focus falls through to hit-testing.
 */
private val TouchbarStateVideo.notifyX: Boolean
    get() = isXFocus && !isYFocus && !isZFocus

private val TouchbarStateVideo.notifyY: Boolean
    get() = !isXFocus && isYFocus && !isZFocus

private val TouchbarStateVideo.notifyZ: Boolean
    get() = !isXFocus && !isYFocus && isZFocus

/**
 * Hit test within the normalized radius area; for example, with area=0.05 and x=0.3, presses from
 * 0.25 to 0.35 match.
 */
private fun TouchbarStateVideo.notifyX(area: Float, current: Float): Boolean =
        abs(current - x) <= area

private fun TouchbarStateVideo.notifyY(area: Float, current: Float): Boolean =
        abs(current - y) <= area
