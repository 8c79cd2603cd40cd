/*
 * Supplies a Retrofit built from an OkHttpClient through
 * NetworkModule.providesChatRetrofit$app_release, rejecting a null result.
 * NetworkModule_ProvidesTranscribeRetrofit$app_releaseFactory also turns an OkHttpClient into a
 * Retrofit; the two differ only in which NetworkModule method they call, so wiring must keep their
 * outputs apart.
 */
package com.rennerel.transcribe.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvidesChatRetrofit$app_releaseFactory implements Factory<Retrofit> {
  /**
   * Read on every get(); this factory does not keep the client or the Retrofit it builds.
   */
  private final Provider<OkHttpClient> okHttpClientProvider;

  public NetworkModule_ProvidesChatRetrofit$app_releaseFactory(
      Provider<OkHttpClient> okHttpClientProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    return providesChatRetrofit$app_release(okHttpClientProvider.get());
  }

  public static NetworkModule_ProvidesChatRetrofit$app_releaseFactory create(
      Provider<OkHttpClient> okHttpClientProvider) {
    return new NetworkModule_ProvidesChatRetrofit$app_releaseFactory(okHttpClientProvider);
  }

  public static Retrofit providesChatRetrofit$app_release(OkHttpClient okHttpClient) {
    // Static form for callers with a client already in hand; it applies the same null check.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.providesChatRetrofit$app_release(okHttpClient));
  }
}
