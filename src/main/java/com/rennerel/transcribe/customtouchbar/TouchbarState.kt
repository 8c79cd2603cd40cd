/*
 * Holds the touch bar's handle positions as Compose state, so the bar redraws when they change.
 * Every move of x, y and the focus flags goes through notify(), which also recomputes _onDrag. The
 * audio state adds updateX and the z-handle switch, and the remember functions keep one instance
 * per call site.
 */
package com.rennerel.transcribe.customtouchbar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap

/**
 * The trim range a touch bar selects: x and y are the start and end handles and z the playhead,
 * each a fraction 0..1 of the media duration. The focus flags mark the handle being dragged, and
 * the bar takes drags only while enabled.
 */
@Stable
open class TouchbarStateVideo(isActive: Boolean = true) {
    /**
     * Writable only inside the class; outside code moves x, y and the focus flags through
     * notify().
     */
    var x by mutableFloatStateOf(0f)
        private set
    var y by mutableFloatStateOf(1f)
        private set
    /**
     * Unlike x and y, z has a public setter, so it can move without touching _onDrag.
     */
    var z by mutableFloatStateOf(0f)
    var enabled by mutableStateOf(isActive)
        internal set
    var isXFocus by mutableStateOf(false)
        private set
    var isYFocus by mutableStateOf(false)
        private set
    var isZFocus by mutableStateOf(false)
        private set

    // True while a handle is dragged, so playback does not move the playhead meanwhile.
    var _onDrag = false

    // The picture drawn under the handles; a plain background until one is set.
    var background by mutableStateOf<ImageBitmap?>(null)

    // Arguments left out keep their current values. dragEnded marks the call that ends a drag.
    fun notify(
        x: Float = this.x,
        y: Float = this.y,
        z: Float = this.z,
        xFocus: Boolean = isXFocus,
        yFocus: Boolean = isYFocus,
        zFocus: Boolean = isZFocus,
        dragEnded: Boolean = false,
    ) {
        this.x = x
        this.y = y
        this.z = z
        isXFocus = xFocus
        isYFocus = yFocus
        isZFocus = zFocus
        // Trace: notify(xFocus = true) sets it true; a later notify(dragEnded = true) sets it
        // false even though isXFocus stays true.
        _onDrag = !dragEnded && (xFocus || yFocus || zFocus)
    }
}

/** The audio bar's state: the video bar's, plus the moves the trim sheet makes during playback. */
class TouchbarState(isActive: Boolean = true) : TouchbarStateVideo(isActive) {
    var enableZHandle by mutableStateOf(false)
        private set

    /**
     * Keeps y, z and the focus flags and recomputes _onDrag from them, so while a focus flag stays
     * set, this turns it back on.
     */
    fun updateX(x: Float) = notify(x = x)

    fun updateEnableZHandle(enable: Boolean) {
        enableZHandle = enable
    }
}

// isActive may change between compositions (the caller enables the bar once the duration is
// known); the remembered state follows it.
@Composable
fun rememberTouchbarState(isActive: Boolean = true): TouchbarState =
    remember { TouchbarState(isActive) }.apply { enabled = isActive }

/**
 * Takes no isActive, so the state starts enabled, and nothing here resets enabled on
 * recomposition.
 */
@Composable
fun rememberTouchbarStateVideo(): TouchbarStateVideo = remember { TouchbarStateVideo() }

// The audio bar's handles are dragged like the video bar's.
@Composable
fun TouchbarPanel(state: TouchbarState, modifier: Modifier = Modifier) = TouchbarPanelVideo(state, modifier)
