/*
 * Wraps Firebase Authentication calls behind AuthInterface and turns each outcome into a Resource.
 * Each suspend method awaits its Firebase Task with the coroutine await extension. Success returns
 * Resource.Success with the user or query result, and any exception becomes Resource.Failure. The
 * only shared state is the injected FirebaseAuth, whose currentUser the linking and deleting
 * methods read, so those calls need someone already signed in. delete and deleteGoogle return
 * nothing and only log errors, so callers cannot see a failure.
 */
package com.rennerel.transcribe.repository

import android.content.Context
import android.util.Log
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.auth.SignInMethodQueryResult
import com.rennerel.transcribe.R
import com.rennerel.transcribe.data.source.AuthInterface
import com.rennerel.transcribe.utils.Resource
import kotlinx.coroutines.tasks.await
import javax.inject.Inject

class AuthInterfaceImpl @Inject constructor(
    private val firebaseAuth: FirebaseAuth
) : AuthInterface {

    /**
     * Reads the cached signed-in user without a network call, and is null when nobody is signed
     * in.
     */
    override fun getCurrentUser(): FirebaseUser? {
        return firebaseAuth.currentUser
    }

    override suspend fun loginAnonymously(): Resource<FirebaseUser> {
        return try {
            val authResult = firebaseAuth.signInAnonymously().await()
            // A null user throws NullPointerException inside the try, so it comes back as
            // Resource.Failure instead of crashing.
            val firebaseUser = authResult.user!!
            Resource.Success(firebaseUser)
        } catch (e: Exception) {
            e.printStackTrace()
            Resource.Failure(e)
        }
    }

    override suspend fun loginWithGoogle(): Resource<FirebaseUser> {
        return try {
            // Uses the same anonymous sign-in call as loginAnonymously, so both methods produce
            // the same kind of user.
            val authResult = firebaseAuth.signInAnonymously().await()
            val firebaseUser = authResult.user!!
            Resource.Success(firebaseUser)
        } catch (e: Exception) {
            e.printStackTrace()
            Resource.Failure(e)
        }
    }


    override suspend fun fetchSignInMethodsForEmail(email: String): Resource<SignInMethodQueryResult> {
        return try {
            // The whole query result is wrapped, and callers read its sign-in method list from it.
            val authResult = firebaseAuth.fetchSignInMethodsForEmail(email).await()
            Resource.Success(authResult)
        } catch (e: Exception) {
            e.printStackTrace()
            Resource.Failure(e)
        }
    }

    override suspend fun linkWithGoogle(credential: AuthCredential): Resource<FirebaseUser> {
        return try {
            // With nobody signed in, the safe calls leave result null, and the non-null assertion
            // below turns that into Resource.Failure.
            val result = firebaseAuth.currentUser?.linkWithCredential(credential)?.await()
            // Comparing with true maps a missing result or missing user info to false.
            var isNewUser = result?.additionalUserInfo?.isNewUser == true
            if (isNewUser) {
                // Returning from inside the try leaves the method at once with this failure.
                return Resource.Failure(Exception("User not found"))
            } else {
                if (result != null) {
                    Resource.Success(result.user!!)
                }
            }
            // Apart from the new-user case, only this line decides the return value, because the
            // else branch above builds a value that is never used.
            Resource.Success(result?.user!!)
        } catch (e: Exception) {
            e.printStackTrace()
            Resource.Failure(e)
        }
    }

    override suspend fun signup(
        email: String,
        password: String
    ): Resource<FirebaseUser> {
        return try {
            val authResult = firebaseAuth
                .createUserWithEmailAndPassword(email, password).await()
            val firebaseUser = authResult.user!!
            Resource.Success(firebaseUser)
        } catch (e: Exception) {
            e.printStackTrace()
            Resource.Failure(e)
        }
    }

    override suspend fun signInWithGoogleSignIn(credential: AuthCredential): Resource<FirebaseUser> {
        return try {
            // Links the credential onto whoever is currently signed in, and result is null if
            // nobody is.
            val result = firebaseAuth.currentUser?.linkWithCredential(credential)?.await()
            val isNewUser = result?.additionalUserInfo?.isNewUser == true

            // A null result counts as not new and takes the failure branch, so success requires
            // the link to report a new user.
            if (isNewUser)
            {
                return Resource.Success(result!!.user!!)
            }
            else
            {
                return Resource.Failure(Exception("This credential is already associated with a different user account." +
                        "Please Signin with different account"))
            }
        } catch (e: Exception) {
            // Unlike the other methods, this one does not print the exception before wrapping it.
            Resource.Failure(e)
        }
    }

    override suspend fun signUpWithGoogle(credential: AuthCredential): Resource<FirebaseUser> {
        return try {
            // Signs in with the credential directly and replaces any current user, unlike the
            // linking methods.
            val result = firebaseAuth.signInWithCredential(credential).await()
            // A missing user yields an empty uid.
            val uid = result?.user?.uid?:""
            checkUserExistsInFirebaseAuth(uid)
            Resource.Success(result?.user!!)
        } catch (e: Exception) {
            e.printStackTrace()
            Resource.Failure(e)
        }
    }

    private fun checkUserExistsInFirebaseAuth(uid: String): Boolean {
        // True only when the signed-in user's uid equals the given one.
        return firebaseAuth.currentUser?.uid == uid
    }


    override suspend fun delete() {
        try {
            val user = firebaseAuth.currentUser
            // Does nothing when nobody is signed in, and any failure is only logged.
            user?.delete()?.await()
        }catch (e: Exception)
        {
            Log.d("fbCrash",e.message.toString())
        }
    }

    override suspend fun deleteGoogle(context: Context) {
        val user = firebaseAuth.currentUser
        if (user != null) {
            // Requesting the ID token is what gives account.idToken a value for the Firebase
            // credential built below.
            val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(context.resources.getString(R.string.default_web_client_id))
                .requestEmail()
                .build()

            val googleSignInClient = GoogleSignIn.getClient(context, gso)
            // Re-authenticate silently, then delete the user once re-authentication succeeds
            try {
                // silentSignIn succeeds only for a Google account that signed in earlier;
                // otherwise it throws and the user is not deleted.
                val account: GoogleSignInAccount = googleSignInClient.silentSignIn().await()
                val credential = GoogleAuthProvider.getCredential(account.idToken, null)
                // Re-authenticating first refreshes the recent sign-in that Firebase checks before
                // it deletes an account.
                user.reauthenticate(credential).await()
                user.delete().await()
            } catch (e: Exception) {
                // The first failing step stops the sequence, so none of the later steps run.
                Log.d("fbCrash", e.message.toString())
            }
        }
    }


    override fun logout(){
        // Signs out of Firebase only; the Google sign-in client stays signed in.
        firebaseAuth.signOut()
    }


}
