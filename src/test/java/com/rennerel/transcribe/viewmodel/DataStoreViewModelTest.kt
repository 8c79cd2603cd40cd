/*
 * Saves five settings through DataStoreViewModel, waits for its collectors to copy them into the
 * state fields, and compares all six states at once, since the theme mode feeds two of them. The
 * save jobs are joined before polling starts, so every write has finished before the states are
 * checked. The store is cleared at the end.
 */
package com.rennerel.transcribe.viewmodel

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.rennerel.transcribe.reviewVersion.ReviewNetModule
import com.rennerel.transcribe.reviewVersion.ReviewRepository
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** What the view model saves comes back through its collectors into the states the screens read. */
@RunWith(RobolectricTestRunner::class)
class DataStoreViewModelTest {

    @Test
    fun savedSettingsReachTheStates() {
        val helper = DataStorePreferenceHelper(ApplicationProvider.getApplicationContext<Application>())
        // Built as Hilt would build it; the version service is not called here.
        val service = ReviewNetModule.provideRvService(ReviewNetModule.provideRVRetrofit(ReviewNetModule.provideRVClient()))
        val viewModel = DataStoreViewModel(helper, ReviewRepository(service))
        val date = "Mon Jan 06 10:00:00 UTC 2025"
        runBlocking {
            // Each save returns a Job, and joinAll suspends until all five have completed.
            listOf(
                viewModel.setThemeUImode(2), viewModel.saveTimeLimitFree("300"),
                viewModel.saveTimeLimitExtra("18000"), viewModel.saveTimeLimitMonthly("7200"),
                viewModel.saveDateOfPlanPurchased(date)
            ).joinAll()
        }
        // The 2 appears twice because themeUImode and themeUImodeMT are both expected to show the
        // saved mode; the limits stay strings, as they were saved.
        val expected = listOf<Any?>(2, 2, "300", "18000", "7200", date)
        fun states() = listOf<Any?>(
            viewModel.themeUImode.value, viewModel.themeUImodeMT.value, viewModel.readTimeLimitFree.value,
            viewModel.readTimeLimitExtra.value, viewModel.readTimeLimitMonthly.value, viewModel.readPlanPurchasedDate.value
        )
        // The collectors resume on the main looper, which the test idles until the states change.
        for (i in 1..200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (states() == expected) break
            // Up to 200 rounds with a 10 ms pause each, about two seconds, after which the
            // assertion below reports whatever states were reached.
            Thread.sleep(10)
        }
        assertEquals(expected, states())
        // Leave the "User" store empty for the other tests of this JVM.
        runBlocking { helper.clearAllData() }
    }
}
