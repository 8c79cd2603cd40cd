/*
 * Receives the list of found purchases and launches a toast block on the main thread: the restored
 * path when any exist, the not-found message otherwise.
 */
package com.rennerel.transcribe.ui.screens

import android.content.Context
import com.android.billingclient.api.Purchase
import com.rennerel.transcribe.viewmodel.DataStoreViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class PurchasesHandler(
    private val dataStoreViewModel: DataStoreViewModel,
    private val context: Context
) : Function1<List<Purchase>, Unit> {
    override fun invoke(it: List<Purchase>) {
        if (it.isNotEmpty()) {
            // Each call starts a coroutine in a fresh Main scope, not tied to any lifecycle; Main
            // is used because toasts must be shown from the main thread.
            CoroutineScope(Dispatchers.Main).launch(
                block = ShowRestoredToast(
                    dataStoreViewModel,
                    context
                )
            )
        } else {
            CoroutineScope(Dispatchers.Main).launch(
                block = ShowPurchaseNotFoundToast(
                    context
                )
            )
        }
    }
}
