/*
 * Builds ViewModels from a map of classes to injected providers for ViewModelProvider. An exact
 * class match wins. Otherwise the first key assignable to the requested class is used. No match
 * throws IllegalArgumentException, and provider errors are wrapped in RuntimeException.
 */
package com.rennerel.transcribe.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

@Singleton
class ViewModelFactory @Inject constructor(
    private val creators: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>
) : ViewModelProvider.Factory {
    
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        var creator: Provider<ViewModel>? = creators[modelClass]
        if (creator == null) {
            // With several matching subclass keys, the map's iteration order decides which one is
            // chosen.
            for ((key, value) in creators) {
                if (modelClass.isAssignableFrom(key)) {
                    creator = value
                    break
                }
            }
        }
        if (creator == null) {
            throw IllegalArgumentException("unknown model class $modelClass")
        }
        try {
            // The cast is unchecked, so a provider registered under the wrong key fails at the
            // caller's use, not here.
            @Suppress("UNCHECKED_CAST")
            return creator.get() as T
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }
}
