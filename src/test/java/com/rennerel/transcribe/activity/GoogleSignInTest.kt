/*
 * Drives "Continue with Google" on the login screen end to end under Robolectric. signInWithGoogle
 * plays the Play services side: it catches the request the login screen starts, runs
 * SignInHubActivity with that request, answers the hub's own request with a SignInAccount and
 * hands the hub's result back to MainActivity. freshDevice runs before each test and the DataStore
 * is cleared after, so each test starts signed out at the splash. One test covers a first sign-in
 * that waits for connectivity; the other restores a server-side backup and then deletes the
 * account.
 */
package com.rennerel.transcribe.activity

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Parcelable
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.SignInAccount
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity
import com.google.android.gms.common.api.Scope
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** "Continue with Google" on the login screen, with the served play-services-auth. */
@RunWith(RobolectricTestRunner::class)
class GoogleSignInTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val store = DataStorePreferenceHelper(context)

    @Before
    fun device() = freshDevice(context)

    @After
    fun forget() = runBlocking { store.clearAllData() }

    private fun idToken(sub: String) =
        "h." + Base64.getUrlEncoder().withoutPadding().encodeToString("""{"sub":"$sub","email":"$sub@example.com"}""".toByteArray()) + ".s"

    /**
     * Gets from a fresh launch to the login screen: waits for the onboarding Skip, clicks past it
     * and checks the route before returning the activity for result checks.
     */
    private fun onLogin(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(ScreenProbe.waitFor("Skip"))
        ScreenProbe.clickAfter("Skip")
        assertEquals("login_screen", ScreenProbe.route())
        return activity
    }

    /**
     * Answers the sign-in request as a device with Play services does: SignInHubActivity gets the
     * account from Play services, stores it (silentSignIn answers from it) and returns it.
     */
    private fun signInWithGoogle(activity: MainActivity, sub: String) {
        ScreenProbe.click("Continue with Google")
        val request = shadowOf(activity).nextStartedActivityForResult
        // The login screen must start the hub for a result; if it starts anything else, this fails
        // before the hub is built.
        assertEquals(SignInHubActivity::class.java.name, request.intent.component?.className)
        // Without Play services the client asks the hub for NO_IMPL; with them, for GOOGLE_SIGN_IN.
        val hub = Robolectric.buildActivity(SignInHubActivity::class.java, Intent(request.intent).setAction("com.google.android.gms.auth.GOOGLE_SIGN_IN")).setup().get()
        // The third-to-last argument is the current time in epoch seconds plus 3600, one hour
        // ahead; the id, email and name values all reuse the subject.
        val account = GoogleSignInAccount.zaa(sub, idToken(sub), "$sub@example.com", sub, null, null, null, Date().time / 1000 + 3600, sub, emptySet<Scope>())
        // SignInAccount has exactly one declared constructor, which is made accessible and called
        // reflectively with email, account and subject.
        val fromPlay = SignInAccount::class.java.declaredConstructors.single().apply { isAccessible = true }.newInstance("$sub@example.com", account, sub)
        // The answer goes to the activity the hub itself started for a result, with the account
        // under the "signInAccount" extra.
        shadowOf(hub).receiveResult(shadowOf(hub).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().putExtra("signInAccount", fromPlay as Parcelable))
        // The hub's result code and intent are final only once it finishes, so they are read after
        // this wait.
        idleUntil("the hub's answer") { hub.isFinishing }
        // Delivered against the original request intent, so MainActivity can match it to the
        // sign-in it started.
        shadowOf(activity).receiveResult(request.intent, shadowOf(hub).resultCode, shadowOf(hub).resultIntent)
    }

    @Test
    fun aNewGoogleUserGetsAProfileWith300SecondsOnceOnline() {
        val activity = onLogin()
        val network = context.getSystemService(ConnectivityManager::class.java)
        // Null capabilities on the active network make the app treat the device as offline.
        shadowOf(network).setNetworkCapabilities(network.activeNetwork, null)
        ScreenProbe.click("Continue with Google")
        assertTrue(ScreenProbe.texts().toString(), ScreenProbe.waitFor(context.getString(R.string.no_internet_connection)))
        // While offline, the app shows the no-internet view and never starts the sign-in hub.
        assertNull(shadowOf(activity).nextStartedActivityForResult)
        goOnline(context)
        ScreenProbe.click("Retry")
        signInWithGoogle(activity, "g-new")
        assertTrue(ScreenProbe.texts().toString(), ScreenProbe.waitFor("AI Transcribe", 20_000))
        val user = FirebaseAuth.getInstance().currentUser!!
        assertFalse(user.isAnonymous)
        // Both the Firestore profile and the local DataStore must hold the free limit as the
        // string "300", so the new account is written on both sides.
        assertEquals("300", FirebaseFirestore.getInstance().collection("allUserData").document(user.uid).get().result.getString("TimeLimit_Free"))
        assertEquals("300", runBlocking { store.readTimeLimitFree().first() })
    }

    @Test
    fun aGoogleUserOnAWipedDeviceGetsTheBackupBackAndCanDeleteTheAccount() {
        // The server keeps the account, its profile and one backed-up file.
        val uid = FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(idToken("g-back"), null)).result.user!!.uid
        // Signing out leaves the account and its data on the server while the app starts signed
        // out, as after a reinstall.
        FirebaseAuth.getInstance().signOut()
        val profile = FirebaseFirestore.getInstance().collection("allUserData").document(uid)
        // The free limit "120" differs from the new-user "300", so a later read can tell the
        // existing profile was kept.
        profile.set(mapOf("TimeLimit_Free" to "120", "TimeLimit_Pro" to "00", "TimeLimit_AddOn" to "00", "isPro" to false))
        profile.collection("userData").document("f1").set(mapOf("id" to "f1", "fileName" to "Backed up", "fileDuration" to "00:12", "dataUploadDate" to Date().toString(), "timestamp" to "12",
            "wordsData" to listOf(mapOf("id" to "w1", "confidence" to 0.9, "speaker" to 1, "word" to "hello"))))
        signInWithGoogle(onLogin(), "g-back")
        // The backed-up file's name showing in the list means its userData document was copied
        // into Realm.
        assertTrue(ScreenProbe.texts().toString(), ScreenProbe.waitFor("Backed up", 20_000))
        // Firestore hands whole numbers back as Long; the restored word keeps its speaker.
        assertEquals(1, storedRealm().where(FileEntry::class.java).findAll().single().wordsData.single()!!.speaker)
        // Delete Account: deleteGoogle signs in silently, reauthenticates with that token and deletes the user.
        ScreenProbe.click("Settings")
        ScreenProbe.click("Delete Account")
        ScreenProbe.click("Yes, Delete")
        ScreenProbe.idle(3500)
        // After deletion the auth record file in filesDir no longer mentions the uid, no user is
        // signed in, the backed-up files are gone and the success toast was the last shown.
        assertFalse(context.filesDir.resolve("auth-standin.json").readText().contains(uid))
        assertNull(FirebaseAuth.getInstance().currentUser)
        assertTrue(profile.collection("userData").get().result.documents.isEmpty())
        assertEquals(context.getString(R.string.user_deleted_success), ShadowToast.getTextOfLatestToast())
    }
}
