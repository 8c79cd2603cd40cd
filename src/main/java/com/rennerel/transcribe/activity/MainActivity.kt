/*
 * Hosts the Compose UI and runs the startup work: it applies the stored theme mode, checks for an
 * immediate Play update, loads remote settings from Firestore into the data store, counts app
 * opens for the rating popup, and requests per-user limits once a signed-in user is known.
 * Firestore results arrive through FirebaseFirestoreViewModel LiveData observers and are persisted
 * through DataStoreViewModel, which holds the state other screens read. Each resume builds a
 * BillingClient and, once it connects, queries active subscriptions to set the pro flag and
 * refresh monthly limits. userId ties the auth observer to the Firestore calls and is filled only
 * after currentUser emits a non-null user.
 */
package com.rennerel.transcribe.activity

import android.app.Dialog
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.widget.LinearLayout
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.Color
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.WindowCompat
import androidx.navigation.compose.rememberNavController
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryPurchasesParams
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.google.android.gms.tasks.Task
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.MemoryCacheSettings
import com.google.firebase.firestore.ktx.firestoreSettings
import com.rennerel.transcribe.R
import com.rennerel.transcribe.databinding.ForceAppUpdateBinding
import com.rennerel.transcribe.navigation.nav_graph.RootNavGraph
import com.rennerel.transcribe.utils.Resource
import com.rennerel.transcribe.utils.nointernet.NoInternetUtil
import com.rennerel.transcribe.utils.ratingreview.RatingReviewUtil
import com.rennerel.transcribe.viewmodel.AuthViewModel
import com.rennerel.transcribe.viewmodel.DataStoreViewModel
import com.rennerel.transcribe.viewmodel.DatabaseFileEntryViewModel
import com.rennerel.transcribe.viewmodel.FirebaseFirestoreViewModel
import com.rennerel.transcribe.viewmodel.SharedViewModel
import com.rennerel.transcribe.viewmodel.TimerViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar
import java.util.concurrent.Executor
import java.util.concurrent.Executors

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity(), PurchasesUpdatedListener, ConsumeResponseListener,
    AcknowledgePurchaseResponseListener {

    /**
     * Reassigned to a new client on every verifyPurchase call, so it refers to the client from the
     * latest onResume; reading it before the first onResume throws
     * UninitializedPropertyAccessException.
     */
    lateinit var billingClient: BillingClient
    //Shared ViewModel
    val viewModel: SharedViewModel by viewModels()
    /**
     * Passed only to RootNavGraph; unlike the other view models it is private.
     */
    private val timerViewModel: TimerViewModel by viewModels()

    //Data Store Preference ViewModel
    val dataStoreViewModel: DataStoreViewModel by viewModels()

    //Firestore ViewModel
    val firebaseFirestoreViewModel: FirebaseFirestoreViewModel by viewModels()

    //RoomDB ViewModel
    val databaseViewModel: DatabaseFileEntryViewModel by viewModels()

    //Auth ViewModel
    val authViewModel: AuthViewModel by viewModels()

    /**
     * Set in initTags before any Firestore read; fireBaseTagsCall creates and configures an
     * instance only if it is still uninitialized.
     */
    private lateinit var database: FirebaseFirestore
    /**
     * Holds the signed-in user's uid once currentUser reports a non-null user; every per-user
     * Firestore call in this class is keyed on it.
     */
    private var userId = ""
    /**
     * A single background thread, so tag requests queued by initTags and fireBaseTagsCall run one
     * after another off the main thread; only the request is issued there, because Firestore task
     * listeners added without an executor run on the main thread.
     */
    private var executor: Executor = Executors.newSingleThreadExecutor()
    private var buildVersion = ""
    /**
     * Holds the text of the api_Key field from the tags document, which is also saved through
     * saveApiKey.
     */
    private var apiKey = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run before super.onCreate so the splash screen library can take over the launch
        // theme; the condition always returns false, so the splash is dismissed as soon as the
        // first frame is ready.
        installSplashScreen().setKeepOnScreenCondition { false }
        super.onCreate(savedInstanceState)

        // Lets content draw behind the status and navigation bars.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // These colors apply until the Compose SideEffect runs, which then replaces them with
        // transparent bars.
        window.statusBarColor = getColor(R.color.layout_bg)
        window.navigationBarColor = getColor(R.color.layout_bg)

        // Maps the stored theme value to a night mode: 1 forces dark, 2 forces light and 0 follows
        // the system, while any other value leaves the current mode unchanged. Because it observes
        // the value, the mode is applied again whenever the stored value changes.
        dataStoreViewModel.themeUImode.observe(this) {
            when (it) {
                1 -> {
                    AppCompatDelegate.setDefaultNightMode(
                        AppCompatDelegate.MODE_NIGHT_YES
                    )
                }

                2 -> {
                    AppCompatDelegate.setDefaultNightMode(
                        AppCompatDelegate.MODE_NIGHT_NO
                    )
                }

                0 -> {
                    AppCompatDelegate.setDefaultNightMode(
                        AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
                    )
                }

            }
        }

        // Runs on every onCreate, including when setDefaultNightMode recreates the activity, so
        // the update check can run more than once.
        checkForAppUpdate()

        setContent {
            // SideEffect runs after every successful recomposition, so the transparent bar colors
            // are applied again each time; darkIcons = false keeps the status-bar icons light.
            @Suppress("NAME_SHADOWING") val systemUiController = rememberSystemUiController()
            SideEffect {
                systemUiController.setStatusBarColor(
                    color = Color.Transparent,
                    darkIcons = false
                )
                systemUiController.setNavigationBarColor(
                    color = Color.Transparent
                )
            }

            // Remembered so the same back stack survives recomposition. A missing content_key
            // extra becomes an empty string before it is passed to RootNavGraph as content.
            val navController = rememberNavController()

            // Retrieve the intent extra
            val contentKey = intent.getStringExtra("content_key") ?: ""
            //Call RootNavGraph
            RootNavGraph(
                navHostController = navController,
                viewModel = viewModel,
                timerViewModel = timerViewModel,
                content = contentKey
            )
        }

        // Runs before checkAppOpenCount, but the Firestore fetch it queues is asynchronous, so its
        // results are not guaranteed to be visible when checkAppOpenCount reads the strategy
        // flags.
        initTags()

        checkAppOpenCount()

        // getCurrentUser fills currentUser; the observer then stores the uid and requests the
        // three per-user limits. A null user leaves userId unchanged and fetches nothing.
        authViewModel.getCurrentUser()
        authViewModel.currentUser.observe(this) {
            if (it != null) {
                userId = it.uid
                getFirebaseData()
            }
        }

        // A Success result is saved as text via toString(); Loading and Failure are ignored, so a
        // failed fetch leaves the previously stored limit in place.
        firebaseFirestoreViewModel.usageProLimit.observe(this) {
            when (it) {
                is Resource.Success -> {
                    //Save SubscriptionMonthly Limit
                    dataStoreViewModel.saveTimeLimitMonthly(it.result.toString())
                }

                is Resource.Loading -> {}
                is Resource.Failure -> {}
            }
        }

        // Same pattern as above, applied to the add-on limit.
        firebaseFirestoreViewModel.usageAddonLimit.observe(this) {
            when (it) {
                is Resource.Success -> {
                    //Save Subscription Extra Limit
                    dataStoreViewModel.saveTimeLimitExtra(it.result.toString())
                }

                is Resource.Loading -> {}
                is Resource.Failure -> {}
            }
        }

        // Same pattern again, applied to the free limit.
        firebaseFirestoreViewModel.usageFreeLimit.observe(this) {
            when (it) {
                is Resource.Success -> {
                    //Save Free Limit
                    dataStoreViewModel.saveTimeLimitFree(it.result.toString())
                }

                is Resource.Loading -> {}
                is Resource.Failure -> {}
            }
        }
    }

    /**
     * The lookup is asynchronous. The popup opens only when an update is available and the
     * immediate update type is allowed; a failure is only logged, so startup continues.
     */
    private fun checkForAppUpdate() {
        val appUpdateManager = AppUpdateManagerFactory.create(this)
        val appUpdateInfoTask: Task<AppUpdateInfo> = appUpdateManager.appUpdateInfo
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(
                    AppUpdateType.IMMEDIATE
                )
            ) {
                openAppUpdatePopup()
            }
        }.addOnFailureListener {
            Log.d("Mira_test", "addOnFailureListener ${it.message}")
        }
    }

    private fun openAppUpdatePopup() {
        val forceAppUpdateBinding = ForceAppUpdateBinding.inflate(layoutInflater)
        val dialog = Dialog(this)
        dialog.setContentView(forceAppUpdateBinding.root)
        // Stretches the dialog to the full screen width, with its height wrapping the inflated
        // layout.
        dialog.window!!.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        // With cancelling off, back presses and outside taps don't close it, so the update button
        // is the only way out.
        dialog.setCancelable(false)
        // A transparent window background lets only the layout's own background show.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        dialog.show()
        forceAppUpdateBinding.buttonUpdateApp.setOnClickListener {
            dialog.dismiss()
            // The dialog is dismissed before the app's store listing is opened with an ACTION_VIEW
            // intent, so it doesn't stay on screen behind the store.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.rennerel.transcribe")))
        }
    }

    /**
     * Issues three independent requests keyed on userId; nothing here waits for them or depends on
     * the order in which they return.
     */
    private fun getFirebaseData() {
        firebaseFirestoreViewModel.getProTimeLimit(userId)
        firebaseFirestoreViewModel.getFreeTimeLimit(userId)
        firebaseFirestoreViewModel.getAddOnTimeLimit(userId)
    }

    /**
     * Shows the rating popup only on even open counts. For example, a stored count of 4 qualifies
     * and 5 is then saved, so the next launch sees 5 and skips. The popup also needs s1R4 to be
     * active, no rating done yet, and a review version other than "1.3".
     */
    private fun checkAppOpenCount() {
        var appOpenCount = dataStoreViewModel.appOpenCount.value

        val isS1R4active: Boolean = dataStoreViewModel.isS1R4active.value
        val isRatingDone: Boolean = dataStoreViewModel.isRatingDone.value

        if (appOpenCount % 2 == 0 && isS1R4active && !isRatingDone && dataStoreViewModel.reviewVersion.value != "1.3") {
            RatingReviewUtil().popupS1R4(this, dataStoreViewModel)
        }


        // Incremented and saved whether or not the popup was shown, which is what alternates the
        // even/odd check between launches.
        appOpenCount++
        dataStoreViewModel.saveAppOpenCount(appOpenCount)
    }

    /**
     * The fetch is queued only when a connection is reported; an offline launch saves nothing, so
     * the previously stored tags remain.
     */
    private fun initTags() {
        //Initialize FireStore object
        database = FirebaseFirestore.getInstance()
        if (NoInternetUtil.isConnectedToInternet(this)) {
            executor.execute {
                fireBaseTagsCall()
            }
        }
    }

    /**
     * Reads two documents from the appSettings collection and stores their fields. It checks
     * connectivity again and hands the work to the single-thread executor a second time, so the
     * requests run on that thread after the current task finishes; their listeners run on the main
     * thread.
     */
    private fun fireBaseTagsCall() {
        if (NoInternetUtil.isConnectedToInternet(this)) {
            executor.execute {
                // This branch runs only when database was never set. initTags sets it first, so
                // the in-memory cache settings apply only when this method runs without initTags.
                if (!::database.isInitialized) {
                    database = FirebaseFirestore.getInstance()
                    val settings = firestoreSettings {
                        setLocalCacheSettings(MemoryCacheSettings.newBuilder().build())
                    }
                    database.firestoreSettings = settings
                }

                // The success branch saves six values. The failure branch writes fixed fallbacks
                // for the token limits and models but leaves both input limits unchanged.
                database.collection("appSettings").document("android_Chatgpt_Tags")
                    .get()
                    .addOnSuccessListener { documentSnapshot ->
                        if (documentSnapshot != null) {
                            // Each numeric field is read as a Long and narrowed with toInt(),
                            // which keeps only the low 32 bits, so 4294967296 becomes 0. A missing
                            // field gives 0 and a missing string gives empty text, so a partial
                            // document still saves all six values.
                            val freeMaxTokensValue = documentSnapshot.getLong("FreeMaxTokens")
                            val freeMaxTokens = freeMaxTokensValue?.toInt() ?: 0  // Default value if the field is missing or invalid
                            val freeModel = documentSnapshot.getString("FreeModel") ?: ""  // Default value if the field is missing or invalid

                            val premiumMaxTokensValue = documentSnapshot.getLong("PremiumMaxTokens")
                            val premiumMaxTokens = premiumMaxTokensValue?.toInt() ?: 0  // Default value if the field is missing or invalid


                            val freeInputValue = documentSnapshot.getLong("FreeInput")
                            val freeInput = freeInputValue?.toInt() ?: 0  // Default value if the field is missing or invalid

                            val premiumInputValue = documentSnapshot.getLong("PremiumInput")
                            val premiumInput = premiumInputValue?.toInt() ?: 0  // Default value if the field is missing or invalid

                            val premiumModel = documentSnapshot.getString("PremiumModel") ?: ""  // Default value if the field is missing or invalid

                            dataStoreViewModel.saveFreeMaxTokens(freeMaxTokens)
                            dataStoreViewModel.saveFreeModel(freeModel)
                            dataStoreViewModel.savePremiumMaxTokens(premiumMaxTokens)
                            dataStoreViewModel.savePremiumModel(premiumModel)
                            dataStoreViewModel.saveFreeInput(freeInput)
                            dataStoreViewModel.savePremiumInput(premiumInput)
                        }
                    }
                    .addOnFailureListener {
                        // The fallbacks use 1000 tokens for both tiers and the same model name for
                        // both; FreeInput and PremiumInput are not written here.
                        dataStoreViewModel.saveFreeMaxTokens(1000)
                        dataStoreViewModel.saveFreeModel("gpt-3.5-turbo")
                        dataStoreViewModel.savePremiumMaxTokens(1000)
                        dataStoreViewModel.savePremiumModel("gpt-3.5-turbo")
                    }

                // Both outcomes are handled in the completion listener. If the task fails or the
                // document doesn't exist, nothing is saved, and the empty failure listener adds no
                // handling of its own.
                database.collection("appSettings").document("android_Tags").get()
                    .addOnCompleteListener { task: Task<DocumentSnapshot> ->
                        if (task.isSuccessful) {
                            val document = task.result
                            if (document.exists()) {
                                val reviewVersion = document.getString("reviewVersion")
                                val reviewChannel = document.getString("reviewChannel")
                                // get() returns Any?, and calling toString() on null yields the
                                // text "null", so a missing api_Key field is saved as that text.
                                apiKey = document.get("api_Key").toString()

                                dataStoreViewModel.saveApiKey(apiKey)
                                // A null reviewVersion saves nothing here, and since it differs
                                // from "1.3" the strategy block below still reads strategyManager.
                                if (reviewVersion != null) {
                                    dataStoreViewModel.saveReviewVersion(reviewVersion)
                                    if (reviewVersion == "1.3") {
                                        dataStoreViewModel.checkVersion()
                                    }
                                }
                                buildVersion = "1.3"
                                try {
                                    // When reviewVersion equals "1.3", all four strategies are
                                    // switched off. Otherwise each entry of the strategyManager
                                    // map must be a map holding a String strategyName and a
                                    // Boolean isActive.
                                    if (reviewVersion != "1.3") {
                                        val strategyManagers =
                                            document?.get("strategyManager") as? Map<*, *>
                                        // A missing or non-map strategyManager field becomes null
                                        // through the safe cast, which leaves all four flags as
                                        // they were stored before.
                                        if (strategyManagers != null) {
                                            for ((_, value) in strategyManagers) {
                                                // The hard casts throw on an entry of any other
                                                // shape. The catch below then turns all four
                                                // strategies off, overwriting flags already saved
                                                // earlier in this loop. For example, a valid s1R1
                                                // entry followed by one whose isActive is a string
                                                // ends with s1R1 false.
                                                val strategyValue = value as Map<*, *>
                                                val strategyName =
                                                    strategyValue["strategyName"] as String
                                                // Names match without regard to case, so "S1R4" and
                                                // "s1r4" both set s1R4. Names that match none of the
                                                // four are skipped, and a later duplicate name
                                                // overwrites an earlier one.
                                                if (strategyName.equals("s1R1", ignoreCase = true)) {
                                                    val isActive =
                                                        strategyValue["isActive"] as Boolean
                                                    dataStoreViewModel.saveS1R1status(isActive)
                                                }
                                                if (strategyName.equals("s1R2", ignoreCase = true)) {
                                                    val isActive =
                                                        strategyValue["isActive"] as Boolean
                                                    dataStoreViewModel.saveS1R2status(isActive)
                                                }
                                                if (strategyName.equals("s1R3", ignoreCase = true)) {
                                                    val isActive =
                                                        strategyValue["isActive"] as Boolean
                                                    dataStoreViewModel.saveS1R3status(isActive)
                                                }
                                                if (strategyName.equals("s1R4", ignoreCase = true)) {
                                                    val isActive =
                                                        strategyValue["isActive"] as Boolean
                                                    dataStoreViewModel.saveS1R4status(isActive)
                                                }
                                            }
                                        }
                                    } else {
                                        dataStoreViewModel.saveS1R1status(false)
                                        dataStoreViewModel.saveS1R2status(false)
                                        dataStoreViewModel.saveS1R3status(false)
                                        dataStoreViewModel.saveS1R4status(false)
                                    }
                                } catch (e: Exception) {
                                    dataStoreViewModel.saveS1R1status(false)
                                    dataStoreViewModel.saveS1R2status(false)
                                    dataStoreViewModel.saveS1R3status(false)
                                    dataStoreViewModel.saveS1R4status(false)
                                }
                            }
                        }
                    }
                    .addOnFailureListener { }
            }
        }
    }

    /**
     * Marks the app as in the foreground in the shared view model and checks subscriptions again
     * on every resume, not only on the first launch.
     */
    override fun onResume() {
        super.onResume()
        viewModel.setAppInPauseMode(false)
        verifyPurchase()
    }

    /**
     * Paired with onResume, so the shared view model's pause flag follows whether this activity is
     * in the foreground.
     */
    override fun onPause() {
        super.onPause()
        viewModel.setAppInPauseMode(true)
    }

    /**
     * Builds a new BillingClient on each call and connects it. Only an OK setup result leads to
     * the purchase query; other results are dropped and a disconnect is only logged. Any exception
     * while building or connecting is printed and not rethrown.
     */
    fun verifyPurchase() {
        try {
            billingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases()
                .setListener(this)
                .build()

            billingClient.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        verifyPurchaseInApp(billingClient)
                    }
                }

                override fun onBillingServiceDisconnected() {
                    Log.d("TAG", "Billing Service Disconnected")
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun verifyPurchaseInApp(mBillingClient: BillingClient) {
        // planPurchasedDate is built from the stored value before the query runs, and date is set
        // to one month after now. Calendar.add clamps the day, so adding a month to the 31st lands
        // on the next month's last day when that month is shorter.
        val planPurchasedDate = java.util.Date(dataStoreViewModel.readPlanPurchasedDate.value)
        val currentDate = Calendar.getInstance()
        currentDate.time = java.util.Date()
        currentDate.add(Calendar.MONTH, 1) // add one month
        val date = currentDate.time
        // Query all active subscription purchases
        mBillingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()
        ) { _, purchases ->
            if (purchases.isNotEmpty()) {
                // Purchases are handled in list order and every branch writes isProUser, so the
                // last purchase decides the final value. For example, a monthly1 purchase followed
                // by an unknown product ends with isProUser false. Only the first product id of
                // each purchase is used, and a purchase with none falls to else.
                for (purchase in purchases) {
                    when (purchase.skus.firstOrNull()) {
                        "com.rennerel.transcribe.monthly1" -> {
                            viewModel.isMonthly1.value = true
                            dataStoreViewModel.saveIsProUser(true)
                            // The monthly limit is reset only when at least a day has passed since
                            // the stored date, the subscription is auto-renewing and a user is
                            // signed in. It is then set to 120 * 60 = 7200, and the
                            // one-month-ahead date is saved.
                            if (isDatePassed(planPurchasedDate)) {
                                if (purchase.isAutoRenewing) {
                                    if (authViewModel.currentUser.value != null) {
                                        val limit = 120 * 60
                                        dataStoreViewModel.saveTimeLimitMonthly(
                                            limit.toString()
                                        )
                                        dataStoreViewModel.saveDateOfPlanPurchased(date.toString())
                                    }
                                }
                            }
                        }

                        "com.rennerel.transcribe.monthly2" -> {
                            dataStoreViewModel.saveIsProUser(true)
                            viewModel.isMonthly2.value = true
                            if (isDatePassed(planPurchasedDate)) {
                                if (purchase.isAutoRenewing) {
                                    if (authViewModel.currentUser.value != null) {
                                        // Same conditions as monthly1, with a limit of 600 * 60 =
                                        // 36000.
                                        val limit = 600 * 60
                                        dataStoreViewModel.saveTimeLimitMonthly(limit.toString())
                                        dataStoreViewModel.saveDateOfPlanPurchased(date.toString())
                                    }
                                }
                            }
                        }

                        "com.rennerel.transcribe.monthly3" -> {
                            viewModel.isMonthly3.value = true
                            dataStoreViewModel.saveIsProUser(true)
                            if (isDatePassed(planPurchasedDate)) {
                                if (purchase.isAutoRenewing) {
                                    if (authViewModel.currentUser.value != null) {
                                        // Same conditions, with a limit of 1500 * 60 = 90000.
                                        val limit = 1500 * 60
                                        dataStoreViewModel.saveTimeLimitMonthly(
                                            limit.toString()
                                        )
                                        dataStoreViewModel.saveDateOfPlanPurchased(date.toString())
                                    }
                                }
                            }
                        }

                        "com.rennerel.transcribe.monthly4" -> {
                            viewModel.isMonthly4.value = true
                            dataStoreViewModel.saveIsProUser(true)
                            if (isDatePassed(planPurchasedDate)) {
                                if (purchase.isAutoRenewing) {
                                    if (authViewModel.currentUser.value != null) {
                                        // Same conditions, with a limit of 3000 * 60 = 180000.
                                        val limit = 3000 * 60
                                        dataStoreViewModel.saveTimeLimitMonthly(
                                            limit.toString()
                                        )
                                        dataStoreViewModel.saveDateOfPlanPurchased(date.toString())
                                    }
                                }
                            }
                        }

                        "com.rennerel.transcribe.iap1" -> {
                            // timeExtra must be integer text, or toInt() throws. Integer division
                            // means "330" gives 5 and counts as not pro, while "360" gives 6 and
                            // defers to the Firestore flag through checkIsProUser.
                            val timeExtra = dataStoreViewModel.readTimeLimitExtra.value
                            val time = timeExtra.toInt() / 60
                            if (time <= 5) {
                                dataStoreViewModel.saveIsProUser(false)
                                firebaseFirestoreViewModel.updateUserIsPro(userId)
                            } else {
                                checkIsProUser()
                            }
                        }

                        else -> {
                            // Any other product id, or a purchase with no product id, marks the
                            // user as not pro locally and calls updateUserIsPro for userId.
                            dataStoreViewModel.saveIsProUser(false)
                            firebaseFirestoreViewModel.updateUserIsPro(userId)
                        }
                    }
                }
            } else {
                // With no active subscription, the monthly limit is set to zero both locally and
                // in Firestore. The add-on limit then decides the pro flag, using the same
                // divide-by-60 check as the iap1 branch.
                dataStoreViewModel.saveTimeLimitMonthly("0")
                val timeExtra = dataStoreViewModel.readTimeLimitExtra.value
                val time = timeExtra.toInt() / 60
                firebaseFirestoreViewModel.updateProTimeLimit(userId, "0")
                if (time <= 5) {
                    dataStoreViewModel.saveIsProUser(false)
                    firebaseFirestoreViewModel.updateUserIsPro(userId)
                } else {
                    checkIsProUser()
                }
            }
        }
    }


    /**
     * Requests the stored flag for userId and saves it whenever isPro reports Success. Each call
     * adds another observer bound to this activity's lifecycle.
     */
    private fun checkIsProUser() {
        firebaseFirestoreViewModel.getUserIsPro(userId)
        firebaseFirestoreViewModel.isPro.observe(this) {
            when (it) {
                is Resource.Success -> {
                    //Save pro user status
                    dataStoreViewModel.saveIsProUser(it.result)
                }

                is Resource.Loading -> {}
                is Resource.Failure -> {}
            }
        }
    }


    // Function to check if the current date is one day more than the input date
    private fun isDatePassed(targetDate: java.util.Date?): Boolean {
        // Counts whole days by integer division by 86,400,000 ms, so 30 hours ago gives 1 and
        // returns true, while 23 hours gives 0. A null target leaves targetCalendar at the current
        // time, and a future target gives a negative count; both return false.
        val currentDate = Calendar.getInstance()
        currentDate.time = java.util.Date() // Current date

        val targetCalendar = Calendar.getInstance()
        if (targetDate != null) {
            targetCalendar.time = targetDate
        }

        val diffInMillis = currentDate.timeInMillis - targetCalendar.timeInMillis
        val diffInDays = diffInMillis / (1000 * 60 * 60 * 24)

        return diffInDays >= 1
    }

    /**
     * Required by PurchasesUpdatedListener, which verifyPurchase registers through
     * setListener(this). The body is empty, so purchase state is read only through the query made
     * on resume.
     */
    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
    }

    /**
     * The acknowledge and consume callbacks come from the implemented interfaces, and both bodies
     * are empty.
     */
    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
    }

    override fun onConsumeResponse(billingResult: BillingResult, purchaseToken: String) {
    }
}
