/*
 * Returns the activity's ViewModelStore, read on each call so nothing is held here.
 */
package com.rennerel.transcribe.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class AiChatViewModelStoreProducer5(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
