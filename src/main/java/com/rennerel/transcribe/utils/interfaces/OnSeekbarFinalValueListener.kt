/*
 * Callback receiving a single control's final value, which may be null.
 */
package com.rennerel.transcribe.utils.interfaces

interface OnSeekbarFinalValueListener {
    fun finalValue(value: Number?)
}
