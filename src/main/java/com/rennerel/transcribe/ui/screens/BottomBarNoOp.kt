package com.rennerel.transcribe.ui.screens

// Click callback for the bottom bar that does nothing.
private object BottomBarNoOp : () -> Unit {
    /**
     * Intentionally empty; callers need a non-null callback.
     */
    override fun invoke() {}
}
