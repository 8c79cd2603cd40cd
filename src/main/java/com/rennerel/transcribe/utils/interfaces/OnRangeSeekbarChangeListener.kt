/*
 * Callback receiving a range control's low and high values, either nullable.
 */
package com.rennerel.transcribe.utils.interfaces

interface OnRangeSeekbarChangeListener {
    fun valueChanged(minValue: Number?, maxValue: Number?)
}
