/*
 * Finishes sign-out after a fixed two-second pause. It shows a success toast, resets the
 * onboarding flag and relaunches MainActivity as the root of a new task. Last, it calls
 * setSelectionMode on the shared view model.
 */
package com.rennerel.transcribe.ui.screens

import android.content.Context
import android.content.Intent
import android.widget.Toast

import com.rennerel.transcribe.R
import com.rennerel.transcribe.activity.MainActivity
import com.rennerel.transcribe.viewmodel.DataStoreViewModel
import com.rennerel.transcribe.viewmodel.SharedViewModel

import kotlinx.coroutines.delay

internal suspend fun signOutCompletion(
    mContext: Context,
    dataStoreViewModel: DataStoreViewModel,
    viewModel: SharedViewModel
) {
    delay(2000)
    Toast.makeText(mContext, mContext.getString(R.string.sign_out_success), Toast.LENGTH_SHORT)
        .show()
    dataStoreViewModel.saveOnBoardingCompleted(false)

    // Restart MainActivity in a fresh task after sign-out
    val intent = Intent(mContext, MainActivity::class.java)
    // CLEAR_TASK only works together with NEW_TASK; it wipes the existing task so no earlier
    // screen stays on the back stack.
    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
    mContext.startActivity(intent)

    viewModel.setSelectionMode()
}
