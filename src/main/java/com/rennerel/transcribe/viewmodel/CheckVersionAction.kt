/*
 * Runs a version check when invoked as a function, ignoring the Void? argument.
 */
package com.rennerel.transcribe.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CheckVersionAction(private val viewModel: DataStoreViewModel) : (Void?) -> Unit {
    override fun invoke(void: Void?) {
        // invoke returns before the check finishes, because the check runs on the IO dispatcher.
        CoroutineScope(Dispatchers.IO).launch {
            val useCase = CheckVersionRequest(viewModel)
            useCase.execute()
        }
    }
}
