/*
 * Suspend block that shows a short purchase-not-found toast; it ignores its CoroutineScope
 * argument and is launched by PurchasesHandler for an empty purchase list.
 */
package com.rennerel.transcribe.ui.screens

import android.content.Context
import android.widget.Toast
import com.rennerel.transcribe.R
import kotlinx.coroutines.CoroutineScope

/**
 * Shows toast when no purchases are found.
 */
internal class ShowPurchaseNotFoundToast(private val context: Context) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(
        p1: CoroutineScope
    ) {
        Toast.makeText(context, context.getString(R.string.purchase_not_found), Toast.LENGTH_SHORT).show()
    }
}
