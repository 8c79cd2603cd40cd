/*
 * Runs when the user confirms sign-out. It shows both loaders and closes the dialog, then calls
 * deleteUserData, logout and clearAllData on their view models, in that order. Last, it launches
 * signOutCompletion on the given scope.
 */
package com.rennerel.transcribe.ui.screens

import android.content.Context

import androidx.compose.runtime.MutableState

import com.rennerel.transcribe.viewmodel.AuthViewModel
import com.rennerel.transcribe.viewmodel.DataStoreViewModel
import com.rennerel.transcribe.viewmodel.DatabaseFileEntryViewModel
import com.rennerel.transcribe.viewmodel.SharedViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class SignOutConfirmClick(
    private val viewModel: SharedViewModel,
    private val databaseFileEntryViewModel: DatabaseFileEntryViewModel,
    private val authViewModel: AuthViewModel,
    private val dataStoreViewModel: DataStoreViewModel,
    private val scope: CoroutineScope,
    private val isLoaderState: MutableState<Boolean>,
    private val isSignOutDialogState: MutableState<Boolean>,
    private val mContext: Context,
) : () -> Unit {
    override fun invoke() {
        // Loader flags are raised before any clearing work, so progress is visible while data is
        // removed.
        setIsLoader(isLoaderState, true)
        viewModel.setLoaderInSetting(true)
        setIsSignOutDialog(isSignOutDialogState, false)
        databaseFileEntryViewModel.deleteUserData()
        authViewModel.logout()
        dataStoreViewModel.clearAllData()

        // The pause and restart run in a coroutine, so this handler returns at once. If the scope
        // is cancelled before it finishes, the toast and restart never happen.
        scope.launch { signOutCompletion(mContext, dataStoreViewModel, viewModel) }
    }
}
