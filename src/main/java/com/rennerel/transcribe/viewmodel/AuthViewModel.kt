/*
 * Turns AuthInterface calls into observable state for the UI. Each action launches in
 * viewModelScope, sets its flow to Loading, and then sets it to the returned Resource. A null
 * value means no request has run yet or the value was cleared. Google sign-up, anonymous login and
 * account linking all write to the same signup flow, so an observer sees whichever call finished
 * last. Sign-in and sign-in-method lookups each have their own flow. Deletion and logout publish
 * no state.
 */
package com.rennerel.transcribe.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.SignInMethodQueryResult
import com.rennerel.transcribe.data.source.AuthInterface
import com.rennerel.transcribe.utils.Resource
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class AuthViewModel @Inject constructor(private val authInterface : AuthInterface):ViewModel() {


    private val _signup = MutableStateFlow<Resource<FirebaseUser>?>(null)
    val signup : StateFlow<Resource<FirebaseUser>?> = _signup

    private val _signIn = MutableStateFlow<Resource<FirebaseUser>?>(null)
    val signIn : StateFlow<Resource<FirebaseUser>?> = _signIn

    /**
     * The JVM getter is renamed because its default name, getCurrentUser(), would clash with the
     * getCurrentUser() function below.
     */
    @get:JvmName("currentUserLiveData")
    val currentUser = MutableLiveData<FirebaseUser?>()

    private val _signInMethod = MutableStateFlow<Resource<SignInMethodQueryResult>?>(null)
    val signInMethod : StateFlow<Resource<SignInMethodQueryResult>?> = _signInMethod


    /**
     * Returns the user directly without a coroutine, unlike getCurrentUser, which publishes it to
     * currentUser.
     */
    fun getUser() = authInterface.getCurrentUser()

    fun getCurrentUser() = viewModelScope.launch {
        val user = authInterface.getCurrentUser()
        currentUser.value = user
    }

    fun signUpWithGoogle(credential: AuthCredential) = viewModelScope.launch {
        // Loading is set before the suspending call so observers can show a pending state until
        // the result replaces it.
        _signup.value=Resource.Loading
        val result = authInterface.signUpWithGoogle(credential)
        _signup.value = result
    }

    fun signInWithGoogleSignIn(credential: AuthCredential) = viewModelScope.launch {
        _signIn.value=Resource.Loading
        val result = authInterface.signInWithGoogleSignIn(credential)
        _signIn.value = result
    }

    fun loginAnonymously() = viewModelScope.launch {
        _signup.value=Resource.Loading
        val result = authInterface.loginAnonymously()
        _signup.value = result
    }

    fun fetchSignInMethodsForEmail(email: String) =
        viewModelScope.launch {
            _signInMethod.value=Resource.Loading
            val result = authInterface.fetchSignInMethodsForEmail(email)
            _signInMethod.value = result
    }

    /**
     * Resets only signInMethod and signup; signIn keeps its last value.
     */
    fun clearData()
    {
        _signInMethod.value=null
        _signup.value=null
    }

    fun linkAccount(credential: AuthCredential) = viewModelScope.launch {
        _signup.value=Resource.Loading
        val result  = authInterface.linkWithGoogle(credential)
        _signup.value = result
    }

    /**
     * The result is discarded, so observers get no signal that deletion finished.
     */
    fun delete() = viewModelScope.launch {
        authInterface.delete()
    }

    fun deleteGoogle(context: Context) = viewModelScope.launch {
        authInterface.deleteGoogle(context)
    }

    fun logout() = viewModelScope.launch {
        authInterface.logout()
    }
}
