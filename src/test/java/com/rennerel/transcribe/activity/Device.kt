/*
 * Shared setup for the screen tests: each test calls freshDevice first, then startAsReturningUser
 * or builds its own activity, and waits with idleUntil or ScreenProbe. The helpers reset state
 * that the process keeps between tests (the FileProvider cache, DataStore and Compose's
 * dispatcher), mark the network online, and put data into Realm and DataStore before an activity
 * reads it.
 */
package com.rennerel.transcribe.activity

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.core.content.FileProvider
import com.rennerel.transcribe.di.DataBaseModule
import io.realm.Realm
import com.google.firebase.auth.FirebaseAuth
import com.rennerel.transcribe.R
import com.rennerel.transcribe.ScreenProbe
import com.rennerel.transcribe.data.modelclass.FileEntry
import com.rennerel.transcribe.standin.LocalServers
import com.rennerel.transcribe.viewmodel.DataStorePreferenceHelper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** FileProvider keeps the directories of the first test's app in a static cache; each test has its own. */
fun clearFileProviderCache() =
    (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()

/**
 * The app's Realm store (DataBaseModule's configuration) as an earlier run left it, for the data a
 * test starts from. It leaves the default configuration alone: the app's component sets that when
 * it first provides Realm, and opens this same store.
 */
fun storedRealm(): Realm = Realm.getInstance(DataBaseModule.provideRealmConfiguration())

/** The emulated device's network reaches the internet (here, the stand-ins on 127.0.0.1). */
fun goOnline(context: Context) {
    val manager = context.getSystemService(ConnectivityManager::class.java)
    val capabilities = ShadowNetworkCapabilities.newInstance()
    shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    // The capabilities go to the current active network, which is the one NoInternetUtil asks
    // about, so the app's connection check answers true.
    shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
}

/** Runs the main looper until the condition holds, letting background work (Realm, HTTP, ffmpeg) finish. */
fun idleUntil(what: String, condition: () -> Boolean) {
    // At most 1500 rounds, each with a 10 ms sleep plus the idling, so roughly 15 s or more pass
    // before the test fails with the given label.
    repeat(1500) {
        // idle() runs the tasks that are due now without moving the looper clock; delayed posts
        // keep waiting.
        shadowOf(Looper.getMainLooper()).idle()
        // The condition is checked after the idle, so one that is already true still idles once.
        if (condition()) return
        Thread.sleep(10)
    }
    fail("timed out waiting for $what")
}

/** The device a screen test starts from: nothing stored in DataStore, the stand-ins up, online, animations off. */
fun freshDevice(context: Context) {
    // DataStore keeps one store per process, across the tests' apps.
    runBlocking { DataStorePreferenceHelper(context).clearAllData() }
    LocalServers.start()
    clearFileProviderCache()
    goOnline(context)
    ScreenProbe.animationsOff()
}

/**
 * Starts MainActivity for a returning user with [files] saved on the device (onboarding done, the
 * first paywall and the intro seen, signed in: anonymously unless the test signed in already), and
 * idles until the home screen shows.
 */
fun startAsReturningUser(context: Context, vararg files: FileEntry): MainActivity {
    runBlocking {
        with(DataStorePreferenceHelper(context)) {
            saveOnBoardingState(true)
            saveOneTimePremiumShowState(true)
            saveHomeScreenIntroDialogState(false)
        }
    }
    if (FirebaseAuth.getInstance().currentUser == null) FirebaseAuth.getInstance().signInAnonymously()
    // The files go into the same store the app opens, before the activity can read it.
    storedRealm().executeTransaction { realm -> files.forEach { realm.insertOrUpdate(it) } }
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    // If the home label never shows within waitFor's default 10 s, the failure message lists the
    // texts that were on screen.
    assertTrue(ScreenProbe.texts().toString(), ScreenProbe.waitFor(context.getString(R.string.ai_transcribe)))
    return activity
}
