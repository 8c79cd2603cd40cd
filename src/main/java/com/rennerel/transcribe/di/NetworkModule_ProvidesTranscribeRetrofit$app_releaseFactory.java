/*
 * Supplies the Retrofit built by NetworkModule.providesTranscribeRetrofit$app_release from an
 * OkHttpClient, rejecting a null result. Its inputs and shape match the chat Retrofit factory, so
 * the NetworkModule method it calls is the only thing that tells the two apart.
 */
package com.rennerel.transcribe.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvidesTranscribeRetrofit$app_releaseFactory implements Factory<Retrofit> {
  /**
   * Queried on every get(), so each call may build a new Retrofit from the client this provider
   * returns.
   */
  private final Provider<OkHttpClient> okHttpClientProvider;

  public NetworkModule_ProvidesTranscribeRetrofit$app_releaseFactory(
      Provider<OkHttpClient> okHttpClientProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    return providesTranscribeRetrofit$app_release(okHttpClientProvider.get());
  }

  public static NetworkModule_ProvidesTranscribeRetrofit$app_releaseFactory create(
      Provider<OkHttpClient> okHttpClientProvider) {
    return new NetworkModule_ProvidesTranscribeRetrofit$app_releaseFactory(okHttpClientProvider);
  }

  public static Retrofit providesTranscribeRetrofit$app_release(OkHttpClient okHttpClient) {
    // A null from the module method is turned into NullPointerException before it can reach
    // callers.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.providesTranscribeRetrofit$app_release(okHttpClient));
  }
}
