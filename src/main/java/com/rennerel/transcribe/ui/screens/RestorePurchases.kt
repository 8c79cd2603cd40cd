/*
 * Asks PurchaseHelper for purchased product details, passing a PurchasesHandler built from the
 * same view model and context, which then picks the toast to show.
 */
package com.rennerel.transcribe.ui.screens

import android.content.Context
import com.rennerel.transcribe.premium.PurchaseHelper
import com.rennerel.transcribe.viewmodel.DataStoreViewModel

/**
 * Restores previous purchases from Google Play.
 */
internal class RestorePurchases(
    private val purchaseHelper: PurchaseHelper,
    private val dataStoreViewModel: DataStoreViewModel,
    private val context: Context
) : Function0<Unit> {
    override fun invoke() {
        purchaseHelper.getPurchasedProductsDetails(PurchasesHandler(dataStoreViewModel, context))
    }
}
