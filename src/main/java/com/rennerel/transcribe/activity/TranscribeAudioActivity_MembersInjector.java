/*
 * Fills a TranscribeAudioActivity's viewModelFactory field. injectMembers asks the held provider
 * for a factory on each call and passes it to the static setter, which callers can also use
 * directly with a factory they already have.
 */
package com.rennerel.transcribe.activity;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TranscribeAudioActivity_MembersInjector implements MembersInjector<TranscribeAudioActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public TranscribeAudioActivity_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<TranscribeAudioActivity> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new TranscribeAudioActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(TranscribeAudioActivity instance) {
    // A fresh get() on each call means every injected instance receives whatever the provider
    // returns at that moment, whether shared or new.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(TranscribeAudioActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    // Writes straight to the field, so that field must be visible from this package; a null
    // factory is stored as is.
    instance.viewModelFactory = viewModelFactory;
  }
}
