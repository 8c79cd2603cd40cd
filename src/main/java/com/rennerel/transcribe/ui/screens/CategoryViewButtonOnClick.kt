/*
 * Wraps a callback in a class whose invoke just calls it.
 */
package com.rennerel.transcribe.ui.screens

internal class CategoryViewButtonOnClick(private val onClick: () -> Unit) : () -> Unit {
    override fun invoke() = onClick()
}
