/*
 * Runs the settings screen's account deletion once the user confirms it. isUserAnonymous picks one
 * of two paths: true takes the anonymous path, and false or null takes the other.
 * DeleteAccountAction holds the view models, a coroutine scope and three Compose states, and
 * exposes the states as delegated properties. Both paths show the loader, close the dialog, ask
 * the database, data store and Firestore view models to clear data, then restart MainActivity in a
 * fresh task after a delay. An exception thrown synchronously goes to a catch that restarts at
 * once and logs a failure event.
 */
package com.rennerel.transcribe.ui.screens

import android.content.Context
import android.content.Intent
import android.util.Log
import android.widget.Toast
import com.rennerel.transcribe.R
import com.rennerel.transcribe.activity.MainActivity
import com.rennerel.transcribe.utils.analytics.AnalyticsUtil
import com.rennerel.transcribe.viewmodel.AuthViewModel
import com.rennerel.transcribe.viewmodel.DataStoreViewModel
import com.rennerel.transcribe.viewmodel.DatabaseFileEntryViewModel
import com.rennerel.transcribe.viewmodel.FirebaseFirestoreViewModel
import com.rennerel.transcribe.viewmodel.SharedViewModel
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The delete-account confirmation's inputs; the loader, dialog and user id flags are the
 * settings screen's states.
 */
class DeleteAccountAction(
    val context: Context,
    val viewModel: SharedViewModel,
    val databaseFileEntryViewModel: DatabaseFileEntryViewModel,
    val authViewModel: AuthViewModel,
    val dataStoreViewModel: DataStoreViewModel,
    val firebaseFirestoreViewModel: FirebaseFirestoreViewModel,
    val scope: CoroutineScope,
    val isUserAnonymous: Boolean?,
    isLoaderState: MutableState<Boolean>,
    isDeleteDialogState: MutableState<Boolean>,
    userIdState: MutableState<String>,
    val userEmail: String?
) {
    /**
     * Each var delegates to the MutableState passed in, so setting it writes the caller's state
     * and recomposes whatever reads it.
     */
    var isLoader by isLoaderState
    var isDeleteDialogShow by isDeleteDialogState
    var userId by userIdState
}

/**
 * Calling an instance as a function runs this, and the 'yes' analytics event is sent before
 * anything else, even if deletion later fails.
 */
operator fun DeleteAccountAction.invoke() {
    val analyticsUtil = AnalyticsUtil()
    analyticsUtil.analytics(context,context.getString(R.string.settings_delete_yes))
    try{
        // A null status counts as not anonymous and takes the else path.
        if (isUserAnonymous == true) {
            Log.wtf("AccountTest", "Coming isUserAnonymous")
            isLoader = true
            viewModel.setLoaderInSetting(true)
            isDeleteDialogShow = false
            databaseFileEntryViewModel.deleteUserData()
            authViewModel.getCurrentUser()
            // getCurrentUser runs first so that currentUser is filled. With no user, the safe call
            // gives null, and toString stores the text "null".
            userId = authViewModel.currentUser.value?.uid.toString()
            Log.wtf("AccountTest", "1 - " + authViewModel.currentUser.value?.uid)
            authViewModel.delete()
            dataStoreViewModel.clearAllData()
            // userId is read back through its delegate, so Firestore clearing gets the id written
            // just above.
            firebaseFirestoreViewModel.clearAllData(userId)
            scope.launch {
                // The code after launch, including the success analytics event, runs before this
                // delayed block does.
                delay(3000)
                Toast.makeText(
                    context,
                    context.getString(R.string.user_deleted_success),
                    Toast.LENGTH_SHORT
                ).show()
                dataStoreViewModel.saveOnBoardingCompleted(false)
                val intent = Intent(context, MainActivity::class.java)
                // CLEAR_TASK combined with NEW_TASK drops the existing activity stack, so Back
                // cannot return to the settings screen.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                context.startActivity(intent)
                viewModel.setSelectionMode()

            }
            val analyticsUtil = AnalyticsUtil()
            analyticsUtil.analytics(context,context.getString(R.string.settings_delete_success))
        } else {
            Log.wtf("AccountTest", "Coming Google")
            isLoader = true
            viewModel.setLoaderInSetting(true)
            isDeleteDialogShow = false
            databaseFileEntryViewModel.deleteUserData()
            authViewModel.getCurrentUser()
            userId = authViewModel.currentUser.value?.uid.toString()
            Log.wtf("AccountTest", "1 - " + authViewModel.currentUser.value?.uid)
            // Unlike the anonymous path, this path does not call authViewModel.delete. It fetches
            // sign-in methods only for a non-empty email, so the !! cannot throw.
            if (!userEmail.isNullOrEmpty()) {
                authViewModel.fetchSignInMethodsForEmail(userEmail!!)
            }
            dataStoreViewModel.clearAllData()
            firebaseFirestoreViewModel.clearAllData(userId)
            scope.launch {
                delay(3000)
                Toast.makeText(
                    context,
                    context.getString(R.string.user_deleted_success),
                    Toast.LENGTH_SHORT
                ).show()
                dataStoreViewModel.saveOnBoardingCompleted(false)
                val intent = Intent(context, MainActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                context.startActivity(intent)
                viewModel.setSelectionMode()

            }

            val analyticsUtil = AnalyticsUtil()
            analyticsUtil.analytics(context,context.getString(R.string.settings_delete_success))
        }
    }catch (e:Exception){
        dataStoreViewModel.saveOnBoardingCompleted(false)
        val intent = Intent(context, MainActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        context.startActivity(intent)
        viewModel.setSelectionMode()
        val analyticsUtil = AnalyticsUtil()
        analyticsUtil.analytics(context,context.getString(R.string.settings_delete_fail))
    }


}
