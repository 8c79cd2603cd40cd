/*
 * Puts TranscribeViewModel into Dagger's multibound ViewModel map, keyed by its class through
 * ViewModelKey. It also binds ViewModelFactory as the ViewModelProvider.Factory. Both @Binds
 * methods only alias existing bindings and generate no bodies.
 */
package com.rennerel.transcribe.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.rennerel.transcribe.viewmodel.TranscribeViewModel
import com.rennerel.transcribe.viewmodel.ViewModelFactory
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
abstract class ActivityModule {
    @Binds
    @IntoMap
    @ViewModelKey(TranscribeViewModel::class)
    abstract fun bindTranscribeViewModel(transcribeViewModel: TranscribeViewModel): ViewModel

    @Binds
    abstract fun bindViewModelFactory(factory: ViewModelFactory): ViewModelProvider.Factory
}
