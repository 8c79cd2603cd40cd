/*
 * Starts an add-on purchase only when the billing status text equals the connected message.
 * Otherwise the call does nothing and gives no feedback.
 */
package com.rennerel.transcribe.ui.screens

import android.content.Context
import com.rennerel.transcribe.R
import com.rennerel.transcribe.premium.PurchaseHelper

fun purchaseAddOn(purchaseHelper: PurchaseHelper, context: Context, purchasedProductId: String) {
    if (purchaseHelper.statusText.value == "Billing Client Connected")
        purchaseHelper.makePurchase(context, context.getString(R.string.add_on), purchasedProductId)
}
