/*
 * Yields view model CreationExtras, preferring an optional caller producer to the activity's
 * defaults.
 */
package com.rennerel.transcribe.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class AiChatCreationExtrasProducer9(private val extrasProducer: (() -> CreationExtras?)?, private val activity: ComponentActivity) : () -> CreationExtras {
    /**
     * The activity's default extras cover a null producer as well as a null result.
     */
    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
