/*
 * Builds TranscribeViewModel instances for Dagger: the factory holds a Provider of
 * TranscribeRepository, and each get() fetches a repository and passes it to newInstance, which
 * calls the constructor.
 */
package com.rennerel.transcribe.viewmodel;

import com.rennerel.transcribe.repository.TranscribeRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TranscribeViewModel_Factory implements Factory<TranscribeViewModel> {
  private final Provider<TranscribeRepository> transcribeRepositoryProvider;

  public TranscribeViewModel_Factory(Provider<TranscribeRepository> transcribeRepositoryProvider) {
    this.transcribeRepositoryProvider = transcribeRepositoryProvider;
  }

  @Override
  public TranscribeViewModel get() {
    return newInstance(transcribeRepositoryProvider.get());
  }

  public static TranscribeViewModel_Factory create(
      Provider<TranscribeRepository> transcribeRepositoryProvider) {
    return new TranscribeViewModel_Factory(transcribeRepositoryProvider);
  }

  /**
   * Static, so a caller with a TranscribeRepository can construct the view model without a
   * provider.
   */
  public static TranscribeViewModel newInstance(TranscribeRepository transcribeRepository) {
    return new TranscribeViewModel(transcribeRepository);
  }
}
