/*
 * Callback receiving a range's final low and high values, either nullable.
 */
package com.rennerel.transcribe.utils.interfaces

interface OnRangeSeekbarFinalValueListener {
    fun finalValue(minValue: Number?, maxValue: Number?)
}
