/*
 * Provides one DataStorePreferenceHelper built with the Hilt application Context. That context
 * lives as long as the process, which suits a singleton.
 */
package com.rennerel.transcribe.di

import android.content.Context
import com.rennerel.transcribe.viewmodel.DataStorePreferenceHelper
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton

@Module
object DataStoreModule {
    @Provides
    @Singleton
    fun providesDataStore(@ApplicationContext context: Context): DataStorePreferenceHelper {
        return DataStorePreferenceHelper(context)
    }
}
