// Stand-in for com.google.firebase.auth.FirebaseUser, AuthResult, AdditionalUserInfo and
// SignInMethodQueryResult (Auth is not served here): a view of one account of the FirebaseAuth
// stand-in.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task

class FirebaseUser internal constructor(private val auth: FirebaseAuth, val uid: String) {
    val email: String? get() = auth.account(uid)?.email

    /** Anonymous while no provider (Google or password) is linked. */
    val isAnonymous: Boolean get() = auth.account(uid)?.let { it.googleSubject == null && !it.hasPassword } ?: true

    fun linkWithCredential(credential: AuthCredential): Task<AuthResult> = auth.link(uid, credential)

    fun reauthenticate(credential: AuthCredential): Task<Void> = auth.reauthenticate(uid, credential)

    fun delete(): Task<Void> = auth.delete(uid)
}

interface AuthResult {
    val user: FirebaseUser?
    val additionalUserInfo: AdditionalUserInfo?
}

interface AdditionalUserInfo {
    val isNewUser: Boolean
}

interface SignInMethodQueryResult {
    val signInMethods: List<String>?
}
