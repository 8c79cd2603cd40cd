/*
 * Wraps the Play Billing client to load four subscription products and one in-app add-on, publish
 * their prices and names as StateFlows, launch purchase flows and credit the user once a purchase
 * completes. billingSetup builds and connects the client, and on connection queries both product
 * sets. This fills the cached ProductDetails that makePurchase later reads, so it must run before
 * any purchase or purchase query. Purchase results come back through purchasesUpdatedListener to
 * completePurchase, which acknowledges new purchases, adds time through updatePurchaseData,
 * consumes the add-on and then rebuilds the client. Crediting writes to the shared, data-store,
 * database and Firestore view models, and reports analytics and revenue events.
 */
package com.rennerel.transcribe.premium

import android.app.Activity
import android.content.Context
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.LifecycleOwner
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.google.common.collect.ImmutableList
import com.rennerel.transcribe.R
import com.rennerel.transcribe.utils.analytics.AnalyticsUtil
import com.rennerel.transcribe.viewmodel.AuthViewModel
import com.rennerel.transcribe.viewmodel.DataStoreViewModel
import com.rennerel.transcribe.viewmodel.DatabaseFileEntryViewModel
import com.rennerel.transcribe.viewmodel.FirebaseFirestoreViewModel
import com.rennerel.transcribe.viewmodel.SharedViewModel
import com.qonversion.android.sdk.Qonversion
import com.singular.sdk.Singular
import java.util.Calendar
import java.util.Currency
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Also serves as the AcknowledgePurchaseResponseListener passed to acknowledgePurchase. The
 * activity is used as the billing client context, as the flow host and for string resources. The
 * lifecycleOwner scopes the LiveData observer set up in addRemainingDataToFirestoreDatabase.
 */
class PurchaseHelper @Inject constructor(val activity: Activity
                                         , val viewModel: SharedViewModel
                                         , val dataStoreViewModel: DataStoreViewModel
                                         , private val firebaseFireStoreViewModel: FirebaseFirestoreViewModel
                                         , val authViewModel: AuthViewModel
                                         , val databaseViewModel: DatabaseFileEntryViewModel
                                         , private val lifecycleOwner: LifecycleOwner)
    : AcknowledgePurchaseResponseListener{

    /**
     * Filled by queryProduct with the subscription details in result order. Each successful query
     * appends with addAll and never clears, so the list grows with every reconnect. makePurchase
     * only reads indices 0 to 3, which are the entries from the first load.
     */
    private var subsProductDetailsArrayList: ArrayList<ProductDetails> = ArrayList()
    /**
     * Set by makePurchase from subsProductDetailsArrayList just before a subscription flow. It is
     * lateinit, so reading it before any assignment throws inside makePurchase's try block.
     */
    private lateinit var subsProductDetails: ProductDetails
    /**
     * Set by queryIAP from the first add-on result. An "AddOn" purchase launched before that query
     * returns fails inside makePurchase's try block and shows the toast.
     */
    private lateinit var addOnPlanProductDetails: ProductDetails

    /**
     * Symbol of the first subscription's currency in the display locale, for example "$" for "USD"
     * under an en_US display locale. It stays empty until queryProduct succeeds.
     */
    private val _currencyIcon: MutableStateFlow<String> = MutableStateFlow("")

    val currencyIcon: StateFlow<String> = _currencyIcon.asStateFlow()

    private val _addOnPurchased: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * Formatted price text of the first pricing phase of each subscription's first offer. The
     * mapping is by result position: 1 to index 0 through 4 to index 3.
     */
    private val _monthly1price: MutableStateFlow<String> = MutableStateFlow("")
    val monthly1price: StateFlow<String> = _monthly1price.asStateFlow()
    private val _monthly2price: MutableStateFlow<String> = MutableStateFlow("")
    val monthly2price: StateFlow<String> = _monthly2price.asStateFlow()
    private val _monthly3price: MutableStateFlow<String> = MutableStateFlow("")
    val monthly3price: StateFlow<String> = _monthly3price.asStateFlow()
    private val _monthly4price: MutableStateFlow<String> = MutableStateFlow("")
    val monthly4price: StateFlow<String> = _monthly4price.asStateFlow()

    /**
     * Display names of the four subscriptions, mapped by result position in the same way as the
     * prices.
     */
    private val _monthly1plan: MutableStateFlow<String> = MutableStateFlow("")
    val monthly1plan: StateFlow<String> = _monthly1plan.asStateFlow()
    private val _monthly2plan: MutableStateFlow<String> = MutableStateFlow("")
    val monthly2plan: StateFlow<String> = _monthly2plan.asStateFlow()
    private val _monthly3plan: MutableStateFlow<String> = MutableStateFlow("")
    val monthly3plan: StateFlow<String> = _monthly3plan.asStateFlow()
    private val _monthly4plan: MutableStateFlow<String> = MutableStateFlow("")
    val monthly4plan: StateFlow<String> = _monthly4plan.asStateFlow()

    /**
     * Formatted one-time price and name of the add-on. updatePurchaseData also copies the price
     * into selectedPrice for revenue reporting.
     */
    private val _addOnPlanPrice: MutableStateFlow<String> = MutableStateFlow("")
    val addOnPlanPrice: StateFlow<String> = _addOnPlanPrice.asStateFlow()
    private val _addOnPlanName: MutableStateFlow<String> = MutableStateFlow("")
    val addOnPlanName: StateFlow<String> = _addOnPlanName.asStateFlow()

    private lateinit var billingClient: BillingClient

    /**
     * Raw priceAmountMicros of each subscription's first pricing phase, where one currency unit is
     * 1,000,000. A price of 4.99 arrives here as 4990000.
     */
    private val _monthly1SplitPrice: MutableStateFlow<Long> = MutableStateFlow(0L)
    val monthly1SplitPrice: StateFlow<Long> = _monthly1SplitPrice.asStateFlow()
    private val _monthly2SplitPrice: MutableStateFlow<Long> = MutableStateFlow(0L)
    val monthly2SplitPrice: StateFlow<Long> = _monthly2SplitPrice.asStateFlow()
    private val _monthly3SplitPrice: MutableStateFlow<Long> = MutableStateFlow(0L)
    val monthly3SplitPrice: StateFlow<Long> = _monthly3SplitPrice.asStateFlow()
    private val _monthly4SplitPrice: MutableStateFlow<Long> = MutableStateFlow(0L)
    val monthly4SplitPrice: StateFlow<Long> = _monthly4SplitPrice.asStateFlow()

    /**
     * Last credited plan tag (such as "monthly2_purchase") and its formatted price.
     * updatePurchaseData writes them right before passing them to singularCustomRevenueTag.
     */
    var selectedPlan = ""
    var selectedPrice = ""

    private val _buyEnabled: MutableStateFlow<Boolean> = MutableStateFlow(false)
    private val _consumeEnabled: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * The purchase currently being processed, set at the start of completePurchase.
     * singularCustomRevenueTag reads it, so the revenue event carries whichever purchase was
     * handled last.
     */
    private lateinit var purchase: Purchase

    /**
     * Guards updatePurchaseData so that unacknowledged purchases arriving within 10 seconds of a
     * credit are not credited again. It is cleared by a delayed coroutine in completePurchase.
     */
    private var isTimeAdded: Boolean = false
    /**
     * Human-readable billing state. It starts at "Initializing..." and is overwritten by the
     * connection callbacks and purchase results.
     */
    private val _statusText: MutableStateFlow<String> = MutableStateFlow("Initializing...")
    val statusText: StateFlow<String> = _statusText.asStateFlow()

    /**
     * Receives every purchase result from the billing client. On OK with a non-null list, each
     * purchase goes to completePurchase. A user cancel and every other code only update
     * statusText. In every case the client is rebuilt and products re-queried afterwards.
     */
    private val purchasesUpdatedListener =
        PurchasesUpdatedListener { billingResult, purchases ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
                Log.d("App_Tag", "purchases : ${purchases.size} ")
                for (purchase in purchases) {
                    completePurchase(purchase)
                }
            } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
                _statusText.value = "Purchase Canceled"
            } else {
                _statusText.value = "Purchase Error"
            }
            // Also runs after completePurchase's own billingSetup call. So each successful
            // purchase update rebuilds the client more than once.
            billingSetup()
        }

    /**
     * Replaces billingClient with a new instance on every call and starts its connection. Product
     * queries happen only once the connection reports OK. A failed or lost connection only changes
     * statusText; it is not retried here.
     */
    fun billingSetup() {
        Log.d("App_Tag", "billingSetup called")
        billingClient = BillingClient.newBuilder(activity)
            .setListener(purchasesUpdatedListener)
            .enablePendingPurchases()
            .build()
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    _statusText.value = "Billing Client Connected"
                    // Both queries run asynchronously and fill their StateFlows independently of
                    // each other.
                    queryProduct()
                    queryIAP()
                } else {
                    _statusText.value = "Billing Client Connection Failure"
                }
            }

            override fun onBillingServiceDisconnected() {
                _statusText.value = "Billing Client Connection Lost"
            }

        })
    }

    /**
     * Loads the single in-app product "com.rennerel.transcribe.iap1". The billing result is
     * ignored, and only a non-empty list is used.
     */
    private fun queryIAP() {
        val queryProductDetailsParams =
            QueryProductDetailsParams.newBuilder()
                .setProductList(
                    ImmutableList.of(
                        QueryProductDetailsParams.Product.newBuilder()
                            .setProductId("com.rennerel.transcribe.iap1")
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build()
                    )
                )
                .build()

        billingClient.queryProductDetailsAsync(queryProductDetailsParams) { _, productDetailsList ->
            if (productDetailsList.isNotEmpty()) {
                addOnPlanProductDetails = productDetailsList[0]
                _addOnPlanPrice.value =
                    addOnPlanProductDetails.oneTimePurchaseOfferDetails?.formattedPrice.toString()
                _addOnPlanName.value = productDetailsList[0].name
            } else {
                _buyEnabled.value = false
            }
        }

    }

    /**
     * Defines the query order monthly1 to monthly4. queryProduct and makePurchase both rely on
     * these positions, through indices 0 to 3.
     */
    private fun productList(): ImmutableList<QueryProductDetailsParams.Product> = ImmutableList.of(
        QueryProductDetailsParams.Product.newBuilder()
            .setProductId("com.rennerel.transcribe.monthly1")
            .setProductType(BillingClient.ProductType.SUBS)
            .build(),
        QueryProductDetailsParams.Product.newBuilder()
            .setProductId("com.rennerel.transcribe.monthly2")
            .setProductType(BillingClient.ProductType.SUBS)
            .build(),
        QueryProductDetailsParams.Product.newBuilder()
            .setProductId("com.rennerel.transcribe.monthly3")
            .setProductType(BillingClient.ProductType.SUBS)
            .build(),
        QueryProductDetailsParams.Product.newBuilder()
            .setProductId("com.rennerel.transcribe.monthly4")
            .setProductType(BillingClient.ProductType.SUBS)
            .build()
    )

    /**
     * Currency code of the first subscription, set by queryProduct and sent with every revenue
     * event, add-on ones included.
     */
    var currencyCode = ""

    /**
     * Queries the four subscriptions and publishes price text, names, micro amounts and currency.
     * A non-empty result is read strictly at indices 0 to 3, so it expects all four products back
     * in productList() order.
     */
    fun queryProduct() {
        val queryProductDetailsParams =
            QueryProductDetailsParams.newBuilder()
                .setProductList(productList())
                .build()

        billingClient.queryProductDetailsAsync(queryProductDetailsParams) { _, productDetailsList ->
            if (productDetailsList.isNotEmpty()) {
                subsProductDetailsArrayList.addAll(productDetailsList)
                _monthly1price.value =
                    productDetailsList[0].subscriptionOfferDetails?.first()?.pricingPhases?.pricingPhaseList?.first()?.formattedPrice.toString()
                _monthly2price.value =
                    productDetailsList[1].subscriptionOfferDetails?.first()?.pricingPhases?.pricingPhaseList?.first()?.formattedPrice.toString()
                _monthly3price.value =
                    productDetailsList[2].subscriptionOfferDetails?.first()?.pricingPhases?.pricingPhaseList?.first()?.formattedPrice.toString()
                _monthly4price.value =
                    productDetailsList[3].subscriptionOfferDetails?.first()?.pricingPhases?.pricingPhaseList?.first()?.formattedPrice.toString()

                _monthly1plan.value = productDetailsList[0].name
                _monthly2plan.value = productDetailsList[1].name
                _monthly3plan.value = productDetailsList[2].name
                _monthly4plan.value = productDetailsList[3].name

                // The !! turns a missing offer or phase into an exception inside the callback.
                // Unlike the formatted prices, there is no "null" text fallback here.
                _monthly1SplitPrice.value = productDetailsList[0].subscriptionOfferDetails?.first()?.pricingPhases?.pricingPhaseList?.first()?.priceAmountMicros!!
                _monthly2SplitPrice.value = productDetailsList[1].subscriptionOfferDetails?.first()?.pricingPhases?.pricingPhaseList?.first()?.priceAmountMicros!!
                _monthly3SplitPrice.value = productDetailsList[2].subscriptionOfferDetails?.first()?.pricingPhases?.pricingPhaseList?.first()?.priceAmountMicros!!
                _monthly4SplitPrice.value = productDetailsList[3].subscriptionOfferDetails?.first()?.pricingPhases?.pricingPhaseList?.first()?.priceAmountMicros!!

                currencyCode =
                    productDetailsList[0].subscriptionOfferDetails?.first()?.pricingPhases?.pricingPhaseList?.first()?.priceCurrencyCode
                        .toString()
                // Currency.getInstance takes an ISO 4217 code and throws IllegalArgumentException
                // for any other string.
                val currency = Currency.getInstance(currencyCode)
                _currencyIcon.value = currency.getSymbol(Locale.getDefault(Locale.Category.DISPLAY))
            } else {
                _buyEnabled.value = false
            }
        }
    }

    /**
     * Handles one purchase from the listener. A PURCHASED item is acknowledged and credited only
     * if not yet acknowledged; an already-acknowledged one just updates the flags. Any other
     * state, such as PENDING, logs cancel events and marks the user non-pro. The client is always
     * rebuilt at the end.
     */
    private fun completePurchase(item: Purchase) {
        purchase = item
        if (item.purchaseState == Purchase.PurchaseState.PURCHASED) {
            _buyEnabled.value = false
            _consumeEnabled.value = true
            _statusText.value = "Purchase Completed"

            if (!purchase.isAcknowledged) {
                val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
                    .build()
                // Acknowledgement is asynchronous, and its result goes to
                // onAcknowledgePurchaseResponse. Crediting below does not wait for it.
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, this@PurchaseHelper)
                // For example, a purchase delivered again 3 seconds after a credit is acknowledged
                // again but not re-credited. One delivered after 10 seconds, if still
                // unacknowledged, would be credited again.
                if(!isTimeAdded){
                    updatePurchaseData(item)
                    isTimeAdded = true
                    // Runs on a fresh scope on the main dispatcher that is not tied to any
                    // lifecycle, so the reset happens even if the screen goes away.
                    CoroutineScope(Dispatchers.Main).launch {
                        delay(10000)
                        isTimeAdded = false
                    }
                }
            }
            // Consuming the add-on lets it be bought again. This runs for every PURCHASED add-on,
            // whether or not it was already acknowledged.
            if (purchase.skus.contains("com.rennerel.transcribe.iap1")) {
                consumePurchase(purchase)
            }
        } else {
            initAnalyticsCancel()
            initAnalyticsAddOnCancel()
            dataStoreViewModel.saveIsProUser(false)
        }
        billingSetup()
    }

    /**
     * Callback for acknowledgePurchase calls made in completePurchase. The result is not
     * inspected.
     */
    override fun onAcknowledgePurchaseResponse(p0: BillingResult) {
    }


    /**
     * Credits the purchase of its first product id. Each subscription adds a fixed amount to the
     * stored monthly limit and stores a renewal date one month ahead. It also sets the matching
     * flags and syncs Firestore, the purchase SDK, analytics and revenue tracking. The add-on adds
     * to a separate extra limit and stores no date.
     */
    private fun updatePurchaseData(item: Purchase) {
        val skuId = item.skus.firstOrNull()
        val calendar: Calendar = Calendar.getInstance()
        calendar.time = Date()
        // Calendar clamps month overflow, so a purchase on 31 January gets the last day of
        // February. The date is stored as Date.toString() text.
        calendar.add(Calendar.MONTH, 1)
        val nextMonthDate: Date = calendar.time

        authViewModel.getCurrentUser()

        // With no signed-in user, Firestore updates are made with an empty user id.
        val userId = authViewModel.currentUser.value?.uid ?: ""

        when (skuId) {
            "com.rennerel.transcribe.monthly1" -> {
                // The stored limit is kept as text and cast then parsed here. For a stored "600",
                // monthly1 saves and uploads "7800" (600 + 7200). The same pattern applies to the
                // other plans with their own amounts.
                val proTimeLimitMonthly = (dataStoreViewModel.readTimeLimitMonthly.value as String).toInt() + 7200
                viewModel.isMonthly1.value = true
                viewModel.isPurchaseDone.value = true
                dataStoreViewModel.saveIsProUser(true)
                dataStoreViewModel.saveTimeLimitMonthly(proTimeLimitMonthly.toString())
                dataStoreViewModel.saveDateOfPlanPurchased(nextMonthDate.toString())
                firebaseFireStoreViewModel.updateProTimeLimit(userId, proTimeLimitMonthly.toString())
                // monthly1price already holds the formatted text, for example "$4.99".
                // singularCustomRevenueTag later strips its first character to parse the number.
                selectedPrice = monthly1price.value.toString()
                selectedPlan = "monthly1_purchase"
                Qonversion.sharedInstance.syncPurchases()
                initAnalytics()
                addRemainingDataToFirestoreDatabase()
                singularCustomRevenueTag(activity, selectedPlan, selectedPrice)
            }
            "com.rennerel.transcribe.monthly2" -> {
                val proTimeLimitMonthly = (dataStoreViewModel.readTimeLimitMonthly.value as String).toInt() + 36000
                viewModel.isMonthly2.value = true
                viewModel.isPurchaseDone.value = true
                dataStoreViewModel.saveIsProUser(true)
                dataStoreViewModel.saveTimeLimitMonthly(proTimeLimitMonthly.toString())
                dataStoreViewModel.saveDateOfPlanPurchased(nextMonthDate.toString())
                firebaseFireStoreViewModel.updateProTimeLimit(userId, proTimeLimitMonthly.toString())
                selectedPrice = monthly2price.value.toString()
                selectedPlan = "monthly2_purchase"
                Qonversion.sharedInstance.syncPurchases()
                initAnalytics()
                addRemainingDataToFirestoreDatabase()
                singularCustomRevenueTag(activity, selectedPlan, selectedPrice)
            }
            "com.rennerel.transcribe.monthly3" -> {
                val proTimeLimitMonthly = (dataStoreViewModel.readTimeLimitMonthly.value as String).toInt() + 90000
                viewModel.isMonthly3.value = true
                viewModel.isPurchaseDone.value = true
                dataStoreViewModel.saveIsProUser(true)
                dataStoreViewModel.saveTimeLimitMonthly(proTimeLimitMonthly.toString())
                dataStoreViewModel.saveDateOfPlanPurchased(nextMonthDate.toString())
                firebaseFireStoreViewModel.updateProTimeLimit(userId, proTimeLimitMonthly.toString())
                selectedPrice = monthly3price.value.toString()
                selectedPlan = "monthly3_purchase"
                Qonversion.sharedInstance.syncPurchases()
                initAnalytics()
                addRemainingDataToFirestoreDatabase()
                singularCustomRevenueTag(activity, selectedPlan, selectedPrice)
            }
            "com.rennerel.transcribe.monthly4" -> {
                val proTimeLimitMonthly = (dataStoreViewModel.readTimeLimitMonthly.value as String).toInt() + 180000
                viewModel.isMonthly4.value = true
                viewModel.isPurchaseDone.value = true
                dataStoreViewModel.saveIsProUser(true)
                dataStoreViewModel.saveTimeLimitMonthly(proTimeLimitMonthly.toString())
                dataStoreViewModel.saveDateOfPlanPurchased(nextMonthDate.toString())
                firebaseFireStoreViewModel.updateProTimeLimit(userId, proTimeLimitMonthly.toString())
                selectedPrice = monthly4price.value.toString()
                selectedPlan = "monthly4_purchase"
                Qonversion.sharedInstance.syncPurchases()
                initAnalytics()
                addRemainingDataToFirestoreDatabase()
                singularCustomRevenueTag(activity, selectedPlan, selectedPrice)
            }
            "com.rennerel.transcribe.iap1" -> {
                // For a stored extra limit of "1000", the add-on saves "19000" (1000 + 18000). The
                // monthly limit and the purchase date are left untouched.
                val proTimeLimitExtra = (dataStoreViewModel.readTimeLimitExtra.value as String).toInt() + 18000
                viewModel.isPurchaseDone.value = true
                dataStoreViewModel.saveIsProUser(true)
                firebaseFireStoreViewModel.updateAddOnTimeLimit(userId, proTimeLimitExtra.toString())
                dataStoreViewModel.saveTimeLimitExtra(proTimeLimitExtra.toString())
                selectedPrice = addOnPlanPrice.value
                selectedPlan = "iap1_purchase"
                Qonversion.sharedInstance.syncPurchases()
                // Buying the add-on also resets the deleted-pro flag. The subscription branches do
                // not touch it.
                dataStoreViewModel.saveIsProDeletedUser(false)
                initAddOnAnalytics()
                addRemainingDataToFirestoreDatabase()
                singularCustomRevenueTag(activity, selectedPlan, selectedPrice)
            }
            else -> {
                // Handle unknown SKU
                initAnalyticsCancel()
                dataStoreViewModel.saveIsProUser(false)
            }
        }
    }

    /**
     * Reports a revenue event with the plan tag, currencyCode and the current purchase. It does
     * nothing when context is null. The number is read from the price text by dropping its first
     * character and removing commas: "$1,299.99" becomes "1,299.99", then "1299.99", then 1299.99.
     * Any failure, such as a multi-character prefix or empty text, is only logged and no event is
     * sent.
     */
    fun singularCustomRevenueTag(context: Context?, tag: String, price: String) {
        try {
            if (context != null) {
                Log.d("singularCheckTAG", "singular_customRevenue_tag event_price: $price")
                val subscriptionPrice = price
                    .substring(startIndex = 1, endIndex = price.length)
                    .replace(",", "")
                    .trim()
                    .toDouble()
                Log.d(
                    "singularCheckTAG",
                    "singular_customRevenue_tag subscriptionPrice: $subscriptionPrice"
                )
                Log.d(
                    "singularCheckTAG",
                    "singular_customRevenue_tag: currencyCode $currencyCode"
                )
                Log.d("singularCheckTAG", "singular_customRevenue_tag  tag: $tag")
                Log.d("singularCheckTAG", "singular_customRevenue_tag purchase: $purchase")

                Singular.customRevenue(tag, currencyCode, subscriptionPrice, purchase)
            }
        } catch (e: Exception) {
            Log.d("singularCheckTAG", "init_singular: Exception ${e.message}")
        }
    }

    /**
     * Consumes the purchase by token and records the outcome in _addOnPurchased: true only for an
     * OK response.
     */
    private fun consumePurchase(purchase: Purchase) {
        val consumeParams = ConsumeParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()

        billingClient.consumeAsync(consumeParams) { billingResult, _ ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK){
                _addOnPurchased.value = true
            }else{
                _addOnPurchased.value = false
            }
        }
    }

    /**
     * Launches the Play purchase sheet. type "AddOn" always buys the add-on and ignores
     * purchasedProductId. Any other type buys the subscription chosen by id, using index 0 to 3 of
     * the cached list. An unknown id leaves subsProductDetails as it was. Errors thrown while
     * building or launching, such as details not yet loaded, are caught and shown as a toast.
     */
    fun makePurchase(context: Context, type:String, purchasedProductId: String)
    {
        when(purchasedProductId){
            "com.rennerel.transcribe.monthly1" -> {
                subsProductDetails = subsProductDetailsArrayList[0]
            }
            "com.rennerel.transcribe.monthly2" -> {
                subsProductDetails = subsProductDetailsArrayList[1]
            }
            "com.rennerel.transcribe.monthly3" -> {
                subsProductDetails = subsProductDetailsArrayList[2]
            }
            "com.rennerel.transcribe.monthly4" -> {
                subsProductDetails = subsProductDetailsArrayList[3]
            }
        }

        try {
            val flowParams = if (type == "AddOn") {
                BillingFlowParams.newBuilder().setProductDetailsParamsList(
                    ImmutableList.of(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(addOnPlanProductDetails).build()
                    )
                ).build()
            } else {
                BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(
                        ImmutableList.of(BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(subsProductDetails)
                            .setOfferToken(subsProductDetails.subscriptionOfferDetails?.get(0)?.offerToken.toString())
                            .build()))
                    .build()
            }
            // The outcome does not return here; it arrives later through purchasesUpdatedListener.
            billingClient.launchBillingFlow(activity, flowParams)
        }catch (ex: Exception){
            ex.printStackTrace()
            Toast.makeText(context, "Something went wrong!", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Passes the user's subscription purchases to listPurchase asynchronously. If the client is
     * not ready, the callback is never invoked. billingSetup must have run at least once before
     * this is called.
     */
    fun getPurchasedProductsDetails(listPurchase:(List<Purchase>)->Unit){
        if (billingClient.isReady){
            val params = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.SUBS)
            billingClient.queryPurchasesAsync(params.build()) { _, purchaseList ->
                listPurchase(purchaseList)
            }
        }
    }

    /**
     * Logs the subscription success event for the screen recorded in viewModel.proKey, matched
     * against string resources. If nothing matches, no event is logged.
     */
    private fun initAnalytics(){
        if (viewModel.proKey.value == activity.getString(R.string.home)) {
            AnalyticsUtil().analytics(activity, activity.getString(R.string.home_pro_success))
        } else if (viewModel.proKey.value == activity.getString(R.string.setting)) {
            AnalyticsUtil().analytics(activity, activity.getString(R.string.settings_pro_success))
        } else if (viewModel.proKey.value == activity.getString(R.string.camera)) {
            AnalyticsUtil().analytics(activity, activity.getString(R.string.camera_pro_success))
        } else if (viewModel.proKey.value == activity.getString(R.string.microphone)) {
            AnalyticsUtil().analytics(activity, activity.getString(R.string.microphone_pro_success))
        } else if (viewModel.proKey.value == activity.getString(R.string.pdf)) {
            AnalyticsUtil().analytics(activity, activity.getString(R.string.export_pdf_pro_success))
        } else if (viewModel.proKey.value == activity.getString(R.string.jpg)) {
            AnalyticsUtil().analytics(activity, activity.getString(R.string.export_jpg_pro_success))
        } else if (viewModel.proKey.value == activity.getString(R.string.srt)) {
            AnalyticsUtil().analytics(activity, activity.getString(R.string.export_srt_pro_success))
        }
    }

    /**
     * Same screen matching as initAnalytics, but logs the add-on success events.
     */
    private fun initAddOnAnalytics(){
        if (viewModel.proKey.value == activity.getString(R.string.home)) {
            AnalyticsUtil().analytics(activity, activity.getString(R.string.home_pro_iap_success))
        } else if (viewModel.proKey.value == activity.getString(R.string.setting)) {
            AnalyticsUtil().analytics(activity, activity.getString(R.string.settings_pro_iap_success))
        } else if (viewModel.proKey.value == activity.getString(R.string.camera)) {
            AnalyticsUtil().analytics(activity, activity.getString(R.string.camera_pro_iap_success))
        } else if (viewModel.proKey.value == activity.getString(R.string.microphone)) {
            AnalyticsUtil().analytics(activity, activity.getString(R.string.microphone_pro_iap_success))
        } else if (viewModel.proKey.value == activity.getString(R.string.pdf)) {
            AnalyticsUtil().analytics(activity, activity.getString(R.string.export_pdf_pro_iap_success))
        } else if (viewModel.proKey.value == activity.getString(R.string.jpg)) {
            AnalyticsUtil().analytics(activity, activity.getString(R.string.export_jpg_pro_iap_success))
        } else if (viewModel.proKey.value == activity.getString(R.string.srt)) {
            AnalyticsUtil().analytics(activity, activity.getString(R.string.export_srt_pro_iap_success))
        }
    }

    /**
     * Uploads local file entries flagged for Firestore under the current user and marks each one
     * as uploaded by id. The work happens in a LiveData observer, so it runs on each emission
     * while lifecycleOwner is active. Each call adds another observer.
     */
    private fun addRemainingDataToFirestoreDatabase() {
        var userId = ""
        authViewModel.getCurrentUser()
        if (authViewModel.currentUser.value != null) {
            userId = authViewModel.currentUser.value?.uid.toString()
        }
        databaseViewModel.getFilesDataByFirebaseTag()
        databaseViewModel.filesDataIsInFirebase.observe(lifecycleOwner) {
            for (i in it.indices) {
                firebaseFireStoreViewModel.createUserCollection(it[i], userId)
                databaseViewModel.updateIsInFirebaseTag(it[i].id.toString())
            }
        }
    }

    /**
     * Logs the cancel event for the screen in viewModel.proKey. completePurchase calls it for any
     * purchase that is not in the PURCHASED state.
     */
    private fun initAnalyticsCancel(){
        if (viewModel.proKey.value == activity.getString(R.string.home)) {
            AnalyticsUtil().analytics(activity, activity.getString(R.string.home_pro_cancel))
        } else if (viewModel.proKey.value == activity.getString(R.string.setting)) {
            AnalyticsUtil().analytics(activity, activity.getString(R.string.settings_pro_cancel))
        } else if (viewModel.proKey.value == activity.getString(R.string.camera)) {
            AnalyticsUtil().analytics(activity, activity.getString(R.string.camera_pro_cancel))
        } else if (viewModel.proKey.value == activity.getString(R.string.microphone)) {
            AnalyticsUtil().analytics(activity, activity.getString(R.string.microphone_pro_cancel))
        } else if (viewModel.proKey.value == activity.getString(R.string.pdf)) {
            AnalyticsUtil().analytics(activity, activity.getString(R.string.export_pdf_pro_cancel))
        } else if (viewModel.proKey.value == activity.getString(R.string.jpg)) {
            AnalyticsUtil().analytics(activity, activity.getString(R.string.export_jpg_pro_cancel))
        } else if (viewModel.proKey.value == activity.getString(R.string.srt)) {
            AnalyticsUtil().analytics(activity, activity.getString(R.string.export_srt_pro_cancel))
        }
    }

    /**
     * Maps each screen to the same cancel event names as initAnalyticsCancel. It is called right
     * after it in completePurchase.
     */
    private fun initAnalyticsAddOnCancel(){
        if (viewModel.proKey.value == activity.getString(R.string.home)) {
            AnalyticsUtil().analytics(activity, activity.getString(R.string.home_pro_cancel))
        } else if (viewModel.proKey.value == activity.getString(R.string.setting)) {
            AnalyticsUtil().analytics(activity, activity.getString(R.string.settings_pro_cancel))
        } else if (viewModel.proKey.value == activity.getString(R.string.camera)) {
            AnalyticsUtil().analytics(activity, activity.getString(R.string.camera_pro_cancel))
        } else if (viewModel.proKey.value == activity.getString(R.string.microphone)) {
            AnalyticsUtil().analytics(activity, activity.getString(R.string.microphone_pro_cancel))
        } else if (viewModel.proKey.value == activity.getString(R.string.pdf)) {
            AnalyticsUtil().analytics(activity, activity.getString(R.string.export_pdf_pro_cancel))
        } else if (viewModel.proKey.value == activity.getString(R.string.jpg)) {
            AnalyticsUtil().analytics(activity, activity.getString(R.string.export_jpg_pro_cancel))
        } else if (viewModel.proKey.value == activity.getString(R.string.srt)) {
            AnalyticsUtil().analytics(activity, activity.getString(R.string.export_srt_pro_cancel))
        }
    }
}
