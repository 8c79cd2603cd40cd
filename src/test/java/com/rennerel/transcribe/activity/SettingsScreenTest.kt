/*
 * Covers the settings tab for a returning user with one saved file. onSettings starts the app
 * through startAsReturningUser and opens the tab. The sign-out and delete tests share
 * assertRestarted, which checks the toast, a restart of MainActivity in a cleared task, the
 * onboarding flag reset and an emptied Realm. Share, the info pages and the plans screen are
 * checked through the intents started, the text shown and the billing log. freshDevice resets each
 * test and the DataStore is cleared after it.
 */
package com.rennerel.transcribe.activity

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.firestore.FirebaseFirestore
import com.rennerel.transcribe.R
import com.rennerel.transcribe.ScreenProbe
import com.rennerel.transcribe.data.modelclass.FileEntry
import com.rennerel.transcribe.viewmodel.DataStorePreferenceHelper
import java.util.Base64
import java.util.Date
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

/** The settings tab: sign out, delete account, share, the info pages and the plans. */
@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val store = DataStorePreferenceHelper(context)

    @Before
    fun device() = freshDevice(context)

    @After
    fun forget() = runBlocking { store.clearAllData() }

    /** A returning user with one saved file, on the settings tab. */
    private fun onSettings(): MainActivity {
        // One Realm entry is saved so that assertRestarted shows the stored files were wiped, not
        // merely never there.
        val activity = startAsReturningUser(context, FileEntry().apply { id = "f1"; fileName = "f1"; fileType = "audio"; currentDate = Date() })
        ScreenProbe.click("Settings")
        assertEquals("main_screen (settings tab)", ScreenProbe.route())
        return activity
    }

    /**
     * Checks what both sign-out and account deletion leave behind; toast is a string resource id,
     * compared by its text.
     */
    private fun assertRestarted(activity: MainActivity, toast: Int) {
        assertEquals(context.getString(toast), ShadowToast.getTextOfLatestToast())
        val restart = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, restart.component?.className)
        // Compared with equals, so the restart intent carries exactly these two flags and no
        // others.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.flags)
        // An onboarding state of false means the next launch goes through onboarding again.
        assertFalse(runBlocking { store.readOnBoardingState().first() })
        assertEquals(0L, storedRealm().where(FileEntry::class.java).findAll().size.toLong())
    }

    @Test
    fun signingOutClearsTheUserAndRestarts() {
        // URL-safe Base64 JSON without padding, placed between "h." and ".s" to form the token
        // inside the Google credential.
        val claims = Base64.getUrlEncoder().withoutPadding().encodeToString("""{"sub":"g-1","email":"ann@example.com"}""".toByteArray())
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("h.$claims.s", null))
        val activity = onSettings()
        ScreenProbe.click("Sign Out")
        ScreenProbe.click("Yes")
        // Sign-out is asynchronous; 2.5 s of idle lets it finish before the user and the restart
        // are checked.
        ScreenProbe.idle(2500)
        assertNull(FirebaseAuth.getInstance().currentUser)
        assertRestarted(activity, R.string.sign_out_success)
    }

    @Test
    fun deletingAnAnonymousAccountRemovesItEverywhereAndRestarts() {
        val uid = FirebaseAuth.getInstance().signInAnonymously().result.user!!.uid
        val profile = FirebaseFirestore.getInstance().collection("allUserData").document(uid)
        // The profile document is written first so that its removal can be observed.
        profile.set(mapOf("free" to "300"))
        val activity = onSettings()
        ScreenProbe.click("Delete Account")
        ScreenProbe.click("Yes, Delete")
        ScreenProbe.idle(3500)
        // The uid no longer appears in the auth record file under filesDir, and the Firestore
        // profile no longer exists.
        assertFalse(context.filesDir.resolve("auth-standin.json").readText().contains(uid))
        assertFalse(profile.get().result.exists())
        assertRestarted(activity, R.string.user_deleted_success)
    }

    @Test
    fun shareOffersTheAppLink() {
        val activity = onSettings()
        ScreenProbe.click("Share")
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // The share text ends with the store link built from the running package name.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("https://play.google.com/store/apps/details?id=${context.packageName}"))
    }

    @Test
    fun theInfoPagesOpenFromSettings() {
        val activity = onSettings()
        // Opens each page, waits for its marker text and closes it through the back dispatcher;
        // the 600 ms idle lets navigation settle before the route is checked to be back on the
        // settings tab.
        fun visit(row: String, shows: String) {
            ScreenProbe.click(row)
            assertTrue(ScreenProbe.texts().toString(), ScreenProbe.waitFor(shows))
            activity.onBackPressedDispatcher.onBackPressed()
            ScreenProbe.idle(600)
            assertEquals("main_screen (settings tab)", ScreenProbe.route())
        }
        visit("How to Transcribe", context.getString(R.string.faq_que_1))
        visit("Privacy Policy", "PRIVACY POLICY")
        visit("Terms of Use", "TERMS OF USE")
        visit("Premium Terms", context.getString(R.string.pre_terms_q))
    }

    @Test
    fun aChosenPlanGoesToTheBillingClientAndStaysUnpaid() {
        val activity = onSettings()
        ScreenProbe.clickDescribed("Premium Icon")
        assertEquals("premium_screen", ScreenProbe.route())
        // The radio button picks a plan before purchase is pressed.
        ScreenProbe.clickDescribed("Radio button icon")
        ScreenProbe.click("Continue to purchase")
        // The device has no Play billing service: the client reports that, so no billing flow starts.
        assertEquals(listOf("purchaseHelper.statusText.value : Billing Client Connection Failure"), ShadowLog.getLogsForTag("Esha_test").map { it.msg })
        ScreenProbe.click("Restore")
        // Restore starts no activity and shows no toast, and the user stays on the plans screen
        // and unpaid.
        assertNull(shadowOf(activity).nextStartedActivity)
        assertNull(ShadowToast.getTextOfLatestToast())
        assertEquals("premium_screen", ScreenProbe.route())
        assertFalse(runBlocking { store.readIsProUser().first() })
    }
}
