/*
 * Supplies TranscribeRepository instances to Dagger: get asks its provider for a
 * TranscribeApiService and hands it to newInstance, which calls the TranscribeRepository
 * constructor.
 */
package com.rennerel.transcribe.repository;

import com.rennerel.transcribe.data.retrofit.TranscribeApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TranscribeRepository_Factory implements Factory<TranscribeRepository> {
  private final Provider<TranscribeApiService> transcribeApiServiceProvider;

  public TranscribeRepository_Factory(Provider<TranscribeApiService> transcribeApiServiceProvider) {
    this.transcribeApiServiceProvider = transcribeApiServiceProvider;
  }

  @Override
  public TranscribeRepository get() {
    // The factory does no caching, so each get yields a new TranscribeRepository, even when the
    // provider returns the same service each time.
    return newInstance(transcribeApiServiceProvider.get());
  }

  public static TranscribeRepository_Factory create(
      Provider<TranscribeApiService> transcribeApiServiceProvider) {
    return new TranscribeRepository_Factory(transcribeApiServiceProvider);
  }

  public static TranscribeRepository newInstance(TranscribeApiService transcribeApiService) {
    return new TranscribeRepository(transcribeApiService);
  }
}
