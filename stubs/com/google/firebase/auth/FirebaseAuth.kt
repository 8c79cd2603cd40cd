// Stand-in for com.google.firebase.auth.FirebaseAuth (Auth is not served here): local accounts and the
// signed-in user, kept per process and in files/auth-standin.json, answering through real Tasks.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.standin.StandInFile
import com.google.gson.Gson
import java.util.UUID

class FirebaseAuth private constructor() {
    internal class Account {
        var uid = ""
        var email: String? = null
        var googleSubject: String? = null
        var hasPassword = false
    }

    internal class State {
        var currentUid: String? = null
        var accounts: MutableList<Account> = mutableListOf()
    }

    private val state = StandInFile("auth-standin.json", { json -> json?.let { gson.fromJson(it, State::class.java) } ?: State() }, gson::toJsonTree)

    val currentUser: FirebaseUser?
        @Synchronized get() = state.get().currentUid?.let { uid -> account(uid)?.let { FirebaseUser(this, uid) } }

    /**
     * Each call adds a fresh account and uid, whereas Firebase returns the anonymous user already
     * signed in.
     */
    fun signInAnonymously(): Task<AuthResult> = signIn { Account().apply { uid = newUid() } to true }

    fun signInWithCredential(credential: AuthCredential): Task<AuthResult> = signIn {
        val existing = state.get().accounts.find { it.googleSubject == credential.subject }
        existing?.let { it to false } ?: Account().apply {
            uid = UUID.nameUUIDFromBytes("google:${credential.subject}".toByteArray()).toString()
            email = credential.email
            googleSubject = credential.subject
        } to true
    }

    fun createUserWithEmailAndPassword(email: String, password: String): Task<AuthResult> = signIn {
        // Bad input fails with IllegalArgumentException or IllegalStateException, where Firebase
        // raises FirebaseAuthInvalidCredentialsException, FirebaseAuthWeakPasswordException or
        // FirebaseAuthUserCollisionException.
        require(Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(email)) { "The email address is badly formatted." }
        require(password.length >= 6) { "The given password is invalid. Password should be at least 6 characters" }
        check(state.get().accounts.none { it.email.equals(email, ignoreCase = true) }) { "The email address is already in use by another account." }
        Account().apply { uid = newUid(); this.email = email; hasPassword = true } to true
    }

    fun fetchSignInMethodsForEmail(email: String): Task<SignInMethodQueryResult> = call {
        val methods = state.get().accounts.filter { it.email.equals(email, ignoreCase = true) }.flatMap {
            listOfNotNull("google.com".takeIf { _ -> it.googleSubject != null }, "password".takeIf { _ -> it.hasPassword })
        }
        object : SignInMethodQueryResult {
            override val signInMethods: List<String> = methods.distinct()
        }
    }

    @Synchronized
    fun signOut() {
        state.get().currentUid = null
        state.save()
    }

    internal fun account(uid: String): Account? = state.get().accounts.find { it.uid == uid }

    /** Adds the Google credential to the user's account; it may belong to no other account. */
    internal fun link(uid: String, credential: AuthCredential): Task<AuthResult> = call {
        val account = account(uid) ?: throw IllegalStateException("There is no user record for this user.")
        check(state.get().accounts.none { it.googleSubject == credential.subject && it.uid != uid }) {
            "This credential is already associated with a different user account."
        }
        check(account.googleSubject == null) { "User has already been linked to the given provider." }
        account.googleSubject = credential.subject
        if (account.email == null) account.email = credential.email
        state.save()
        result(uid, true)
    }

    internal fun reauthenticate(uid: String, credential: AuthCredential): Task<Void> = voidCall {
        check(account(uid)?.googleSubject == credential.subject) { "The supplied credentials do not correspond to the previously signed in user." }
    }

    /**
     * Deletion succeeds however long ago the user signed in; Firebase may refuse it with
     * FirebaseAuthRecentLoginRequiredException.
     */
    internal fun delete(uid: String): Task<Void> = voidCall {
        val s = state.get()
        check(s.accounts.removeAll { it.uid == uid }) { "There is no user record for this user." }
        if (s.currentUid == uid) s.currentUid = null
        state.save()
    }

    private fun signIn(block: () -> Pair<Account, Boolean>): Task<AuthResult> = call {
        val (account, isNew) = block()
        val s = state.get()
        if (isNew) s.accounts.add(account)
        s.currentUid = account.uid
        state.save()
        result(account.uid, isNew)
    }

    private fun result(uid: String, isNew: Boolean): AuthResult = object : AuthResult {
        override val user = FirebaseUser(this@FirebaseAuth, uid)
        override val additionalUserInfo = object : AdditionalUserInfo {
            override val isNewUser = isNew
        }
    }

    /**
     * Tasks come back already complete, with no network step, whereas Firebase completes them
     * later from its servers.
     */
    private fun <T> call(block: () -> T): Task<T> = synchronized(this) {
        try {
            Tasks.forResult(block())
        } catch (e: Exception) {
            Tasks.forException(e)
        }
    }

    private fun voidCall(block: () -> Unit): Task<Void> = synchronized(this) {
        try {
            block()
            Tasks.forResult<Void>(null)
        } catch (e: Exception) {
            Tasks.forException(e)
        }
    }

    private fun newUid() = UUID.randomUUID().toString()

    companion object {
        private val gson = Gson()
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance
    }
}
