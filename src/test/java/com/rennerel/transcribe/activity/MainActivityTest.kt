/*
 * Launches MainActivity from scratch and follows the first-run path, the guest sign-in, the home
 * list's sort menu, the theme setting and the remote settings the app copies into its DataStore.
 * start() builds and sets up the activity with no extras, while returningUser() enters through
 * startAsReturningUser with saved Realm entries. Routes are read with ScreenProbe, and
 * asynchronous DataStore writes are awaited with idleUntil before any assert on them. freshDevice
 * resets each test and the DataStore is cleared afterward.
 */
package com.rennerel.transcribe.activity

import android.app.Application
import androidx.appcompat.app.AppCompatDelegate
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.rennerel.transcribe.ScreenProbe
import com.rennerel.transcribe.data.modelclass.FileEntry
import com.rennerel.transcribe.viewmodel.DataStorePreferenceHelper
import java.util.Date
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The app as its launcher starts it: splash, onboarding, sign-in, the file list and the settings. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val store = DataStorePreferenceHelper(context)

    @Before
    fun device() = freshDevice(context)

    @After
    fun forget() = runBlocking { store.clearAllData() }

    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /** A returning user with files of these names saved on this device, oldest first. */
    private fun returningUser(vararg names: String) = startAsReturningUser(context, *names.mapIndexed { i, name ->
        FileEntry().apply { id = name; fileName = name; fileType = "audio"; currentDate = Date(1_000_000L * (i + 1)) }
    }.toTypedArray())

    @Test
    fun firstRunShowsSplashThenOnboarding() {
        start()
        assertEquals("splash_screen", ScreenProbe.route())
        assertTrue(ScreenProbe.waitFor("Skip"))
        // The splash hands over to onboarding on its own, with no click.
        assertEquals("onboarding_screen", ScreenProbe.route())
    }

    @Test
    fun skippingOnboardingAndSigningInAsGuestReachesTheMainScreen() {
        start()
        assertTrue(ScreenProbe.waitFor("Skip"))
        ScreenProbe.clickAfter("Skip")
        assertEquals("login_screen", ScreenProbe.route())
        ScreenProbe.click("Continue as Guest")
        assertTrue(ScreenProbe.texts().toString(), ScreenProbe.waitFor("AI Transcribe", 20_000))
        assertTrue(FirebaseAuth.getInstance().currentUser!!.isAnonymous)
        // The onboarding state is stored as done once the guest reaches the main screen.
        assertTrue(runBlocking { store.readOnBoardingState().first() })
        // A user who never paid gets the plans once, on first entering the home screen.
        assertTrue(ScreenProbe.waitFor("Continue to purchase"))
        assertEquals("premium_screen", ScreenProbe.route())
    }

    @Test
    fun theFileListShowsSavedEntriesInEachSortOrder() {
        returningUser("Beta", "Alpha", "Gamma")
        fun shown() = ScreenProbe.texts().filter { it in setOf("Alpha", "Beta", "Gamma") }
        assertTrue(ScreenProbe.waitFor("Gamma"))
        // The default order is newest first, which gives Gamma, Alpha, Beta from the dates above.
        assertEquals(listOf("Gamma", "Alpha", "Beta"), shown())
        ScreenProbe.clickDescribed("Filter Icon")
        ScreenProbe.click("Name (A-Z)")
        assertEquals(listOf("Alpha", "Beta", "Gamma"), shown())
        ScreenProbe.clickDescribed("Filter Icon")
        ScreenProbe.click("Name (Z-A)")
        assertEquals(listOf("Gamma", "Beta", "Alpha"), shown())
        ScreenProbe.clickDescribed("Filter Icon")
        ScreenProbe.click("Newest")
        // Choosing Newest brings back the default order.
        assertEquals(listOf("Gamma", "Alpha", "Beta"), shown())
    }

    @Test
    fun aThemeChosenInSettingsIsSavedAndApplied() {
        returningUser()
        ScreenProbe.click("Settings")
        assertEquals("main_screen (settings tab)", ScreenProbe.route())
        ScreenProbe.click("Theme")
        ScreenProbe.click("Dark")
        // The store writes on the IO dispatcher.
        idleUntil("the dark theme to be saved") { runBlocking { store.readThemeUImode().first() } == 1 }
        // Once the store holds 1, AppCompatDelegate's default mode is night, so the choice is
        // applied as well as saved.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun theRemoteSettingsAreKeptOnStart() {
        val settings = FirebaseFirestore.getInstance().collection("appSettings")
        // Firestore keeps whole numbers as Long; the store reads them back as Int: 500, 2000, 3
        // and 30.
        settings.document("android_Chatgpt_Tags").set(mapOf("FreeMaxTokens" to 500L, "FreeModel" to "small", "PremiumMaxTokens" to 2000L, "PremiumModel" to "large", "FreeInput" to 3L, "PremiumInput" to 30L))
        // Only "s1R2" is listed as active under strategyManager, so its flag turns true while
        // s1R4, which is absent, stays false.
        settings.document("android_Tags").set(mapOf("reviewVersion" to "1.2", "strategyManager" to mapOf("second" to mapOf("strategyName" to "s1R2", "isActive" to true))))
        start()
        // The copy runs in the background after start, so values are awaited before the batch of
        // asserts.
        idleUntil("the chat settings") { runBlocking { store.readFreeInput().first() } == 3 }
        idleUntil("the rating strategies") { runBlocking { store.readS1R2status().first() } }
        runBlocking {
            assertEquals(listOf(500, 2000, 30), listOf(store.readFreeMaxTokens().first(), store.readPremiumMaxTokens().first(), store.readPremiumInput().first()))
            assertEquals(listOf("small", "large", "1.2"), listOf(store.readFreeModel().first(), store.readPremiumModel().first(), store.readReviewVersion().first()))
            assertFalse(store.readS1R4status().first())
        }
    }
}
