/*
 * Suspend block launched by PurchasesHandler when purchases exist; it shows the restored toast
 * only if the view model already reports a pro purchase.
 */
package com.rennerel.transcribe.ui.screens

import android.content.Context
import android.widget.Toast
import com.rennerel.transcribe.R
import com.rennerel.transcribe.viewmodel.DataStoreViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Displays toast when purchases are successfully restored.
 */
internal class ShowRestoredToast(
    private val dataStoreViewModel: DataStoreViewModel,
    private val context: Context
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(
        p1: CoroutineScope
    ) {
        // The flag is read once without waiting, so if it is still false at this moment no toast
        // appears at all.
        if (dataStoreViewModel.isProPurchased.value) {
            Toast.makeText(context, context.getString(R.string.restored_successfully), Toast.LENGTH_SHORT).show()
        }
    }
}
