/*
 * Creates TranscribeLiveViewModel instances for Dagger from a TranscribeRepository: the factory
 * keeps a provider, get() takes a repository from it and calls newInstance, and create() wraps a
 * given provider.
 */
package com.rennerel.transcribe.viewmodel;

import com.rennerel.transcribe.repository.TranscribeRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TranscribeLiveViewModel_Factory implements Factory<TranscribeLiveViewModel> {
  private final Provider<TranscribeRepository> transcribeRepositoryProvider;

  public TranscribeLiveViewModel_Factory(
      Provider<TranscribeRepository> transcribeRepositoryProvider) {
    this.transcribeRepositoryProvider = transcribeRepositoryProvider;
  }

  @Override
  public TranscribeLiveViewModel get() {
    // TranscribeViewModel_Factory uses the same repository type; whether the two view models share
    // one repository depends on the provider's scope.
    return newInstance(transcribeRepositoryProvider.get());
  }

  public static TranscribeLiveViewModel_Factory create(
      Provider<TranscribeRepository> transcribeRepositoryProvider) {
    return new TranscribeLiveViewModel_Factory(transcribeRepositoryProvider);
  }

  public static TranscribeLiveViewModel newInstance(TranscribeRepository transcribeRepository) {
    return new TranscribeLiveViewModel(transcribeRepository);
  }
}
