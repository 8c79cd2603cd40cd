/*
 * Writes the theme mode with one DataStorePreferenceHelper and reads it with fresh ones, so the
 * value has to live in storage reached through the context, not in a helper.
 */
package com.rennerel.transcribe.viewmodel

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The settings job keeps the theme mode in the app's DataStore, where a later read finds it. */
@RunWith(RobolectricTestRunner::class)
class DataStorePreferenceHelperTest {

    @Test
    fun themeModeIsKeptAcrossHelpers() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Application>()
        // 0 is the expected value before any write, so this relies on no earlier test in the same
        // JVM leaving a theme mode behind.
        assertEquals(0, DataStorePreferenceHelper(context).readThemeUImode().first())
        DataStorePreferenceHelper(context).setThemeUImode(1)
        assertEquals(1, DataStorePreferenceHelper(context).readThemeUImode().first())
    }
}
