/*
 * Declares the Firebase authentication operations: Google login, sign-up and linking, anonymous
 * sign-in, email sign-up, logout, deletion and sign-in method lookup for an email. Most calls
 * suspend and wrap their result in Resource; logout and getCurrentUser are plain calls, and
 * getCurrentUser's result is nullable.
 */
package com.rennerel.transcribe.data.source

import android.content.Context
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.SignInMethodQueryResult
import com.rennerel.transcribe.utils.Resource

interface AuthInterface {
    // Function to login with Google
    suspend fun loginWithGoogle(): Resource<FirebaseUser>

    // Function to sign up with Google
    suspend fun signUpWithGoogle(credential: AuthCredential): Resource<FirebaseUser>

    suspend fun signInWithGoogleSignIn(credential: AuthCredential): Resource<FirebaseUser>

    // Function to link with Google account
    suspend fun linkWithGoogle(credential: AuthCredential): Resource<FirebaseUser>

    suspend fun loginAnonymously(): Resource<FirebaseUser>

    suspend fun signup(email: String, password:String): Resource<FirebaseUser>

    fun logout()

    suspend fun delete()

    suspend fun deleteGoogle(context: Context)

    fun getCurrentUser(): FirebaseUser?

    suspend fun fetchSignInMethodsForEmail(email: String): Resource<SignInMethodQueryResult>

}
