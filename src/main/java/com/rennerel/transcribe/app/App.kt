/*
 * Sets up the application's libraries once per process start, in this order: Realm, then Singular
 * (which also logs a session_start event), then Qonversion twice. The two Qonversion
 * configurations share the same key and sandbox environment and differ only in launch mode.
 */
package com.rennerel.transcribe.app

import android.app.Application
import com.qonversion.android.sdk.Qonversion
import com.qonversion.android.sdk.QonversionConfig
import com.qonversion.android.sdk.dto.QEnvironment
import com.qonversion.android.sdk.dto.QLaunchMode
import com.singular.sdk.Singular
import com.singular.sdk.SingularConfig
import dagger.hilt.android.HiltAndroidApp
import io.realm.Realm

@HiltAndroidApp
class App : Hilt_App() {
    override fun onCreate() {
        // Hilt's generated base class does its injection setup in onCreate, so the super call
        // stays first.
        super.onCreate()
        // Realm must be initialised here, before anything else in the app opens a Realm.
        Realm.init(this)


        initializeSingular()




        val apiKey = "YOUR_QONVERSION_PROJECT_KEY"

        // For a more advanced configuration, take a look at QonversionConfig.Builder
        val config = QonversionConfig.Builder(
            this,
            apiKey,
            QLaunchMode.SubscriptionManagement
        )
            .setEnvironment(QEnvironment.Sandbox)
            .build()

        // Initialize the Qonversion SDK
        Qonversion.initialize(config)
        // This is the same builder call as above with only the launch mode switched to Analytics.
        val configAnalytics = QonversionConfig.Builder(
            this,
            apiKey,
            QLaunchMode.Analytics
        )
            .setEnvironment(QEnvironment.Sandbox)
            .build()

        // Initialize the Qonversion SDK
        Qonversion.initialize(configAnalytics)
    }

    private fun initializeSingular() {
        val config: SingularConfig =
            SingularConfig("YOUR_SINGULAR_API_KEY", "YOUR_SINGULAR_SECRET")

        // Initialize the SDK
        Singular.init(this, config)
        // Because this runs inside onCreate, it sends one session_start event each time the
        // process starts.
        Singular.event("session_start")

    }



}
