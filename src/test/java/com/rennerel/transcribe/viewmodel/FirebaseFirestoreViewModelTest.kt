/*
 * Drives FirebaseFirestoreViewModel on FirebaseFirestore.getInstance() and reads each result from
 * its state right after the call, so every call is expected to have finished when it returns. The
 * first test follows one user from missing to created, with a free limit of 300 and zero pro and
 * add-on limits, then raises the pro limit. The second test checks an unknown id.
 */
package com.rennerel.transcribe.viewmodel

import com.google.firebase.firestore.FirebaseFirestore
import com.rennerel.transcribe.repository.FirebaseFirestoreRepository
import com.rennerel.transcribe.utils.Resource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Sign-up creates the user's profile in Firestore; the quota screens read its time limits back. */
@RunWith(RobolectricTestRunner::class)
class FirebaseFirestoreViewModelTest {

    @Test
    fun newProfileGivesTheFreeMinutesAndLaterPurchasesAddTheirs() {
        val viewModel = FirebaseFirestoreViewModel(FirebaseFirestoreRepository(FirebaseFirestore.getInstance()))
        viewModel.checkIfUserIdExist("user-1")
        // The id must be absent before createUserProfile, so the store must never have held
        // "user-1".
        assertEquals(Resource.Success(false), viewModel.userExist.value)

        viewModel.createUserProfile("user-1")
        viewModel.checkIfUserIdExist("user-1")
        assertEquals(Resource.Success(true), viewModel.userExist.value)
        viewModel.getFreeTimeLimit("user-1")
        viewModel.getProTimeLimit("user-1")
        viewModel.getAddOnTimeLimit("user-1")
        assertEquals(Resource.Success(300L), viewModel.usageFreeLimit.value)
        assertEquals(Resource.Success(0L), viewModel.usageProLimit.value)
        assertEquals(Resource.Success(0L), viewModel.usageAddonLimit.value)

        // The new limit is passed as the string "7200" and read back as the Long 7200.
        viewModel.updateProTimeLimit("user-1", "7200")
        viewModel.getProTimeLimit("user-1")
        assertEquals(Resource.Success(7200L), viewModel.usageProLimit.value)
    }

    @Test
    fun anUnknownUserHasNoLimits() {
        val viewModel = FirebaseFirestoreViewModel(FirebaseFirestoreRepository(FirebaseFirestore.getInstance()))
        viewModel.getFreeTimeLimit("nobody")
        // A missing profile makes the limit read a Failure, whereas the existence check gave
        // Success(false).
        assertTrue(viewModel.usageFreeLimit.value is Resource.Failure)
    }
}
