/*
 * Handles the upgrade tap in two steps. First, synchronously, it maps the first selected of four
 * plan flags to a product id and stores it in shared state. Then, in a coroutine on the given
 * scope, it starts the purchase only when the helper's status text reports a connected billing
 * client.
 */
package com.rennerel.transcribe.ui.screens

import android.content.Context
import android.util.Log
import androidx.compose.runtime.MutableState
import com.rennerel.transcribe.R
import com.rennerel.transcribe.premium.PurchaseHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Click action of the upgrade button: picks the product id of the selected plan, then starts
 * the purchase once the billing client is connected.
 */
internal class PurchaseClickAction(
    private val scope: CoroutineScope,
    private val isProduct1Selected: MutableState<Boolean>,
    private val purchasedProductId: MutableState<String>,
    private val isProduct2Selected: MutableState<Boolean>,
    private val isProduct3Selected: MutableState<Boolean>,
    private val isProduct4Selected: MutableState<Boolean>,
    private val purchaseHelper: PurchaseHelper,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        // Flags are checked in order from 1 to 4 and the first true one wins; with none selected,
        // the stored id keeps its previous value.
        if (isProduct1Selected.value == true) {
            purchasedProductId.value = "com.rennerel.transcribe.monthly1"

        } else if (isProduct2Selected.value == true) {
            purchasedProductId.value = "com.rennerel.transcribe.monthly2"

        } else if (isProduct3Selected.value == true) {
            purchasedProductId.value = "com.rennerel.transcribe.monthly3"

        } else if (isProduct4Selected.value == true) {
            purchasedProductId.value = "com.rennerel.transcribe.monthly4"

        }

        //call purchase screen
        scope.launch {
            // Logs the status seen when the coroutine runs, for debugging.
            Log.d("Esha_test",
                "purchaseHelper.statusText.value : ${purchaseHelper.statusText.value}")


            // This is an exact string match on the status; any other status, such as while still
            // connecting, skips the purchase with no retry or message.
            if (purchaseHelper.statusText.value == "Billing Client Connected") {

                // Passes the monthly label and the id read from state when the coroutine runs.
                purchaseHelper.makePurchase(context, context.getString(R.string.monthly), purchasedProductId.value)
            }
        }


    }
}
