/*
 * Hands out the activity's default ViewModelProvider.Factory, fetched on every invocation instead
 * of being cached.
 */
package com.rennerel.transcribe.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class AiChatViewModelFactoryProducer13(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
