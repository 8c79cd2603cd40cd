/*
 * Callback receiving a single control's changed value, which may be null.
 */
package com.rennerel.transcribe.utils.interfaces

interface OnSeekbarChangeListener {
    fun valueChanged(value: Number?)
}
