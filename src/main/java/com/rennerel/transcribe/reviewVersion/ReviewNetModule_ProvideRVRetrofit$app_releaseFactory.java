/*
 * Supplies a Retrofit that ReviewNetModule.provideRVRetrofit$app_release builds from an
 * OkHttpClient, the same type the client factory in this package produces. On each call, get
 * resolves the client provider and then passes the client to that module method.
 */
package com.rennerel.transcribe.reviewVersion;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class ReviewNetModule_ProvideRVRetrofit$app_releaseFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  public ReviewNetModule_ProvideRVRetrofit$app_releaseFactory(
      Provider<OkHttpClient> okHttpClientProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    return provideRVRetrofit$app_release(okHttpClientProvider.get());
  }

  public static ReviewNetModule_ProvideRVRetrofit$app_releaseFactory create(
      Provider<OkHttpClient> okHttpClientProvider) {
    return new ReviewNetModule_ProvideRVRetrofit$app_releaseFactory(okHttpClientProvider);
  }

  public static Retrofit provideRVRetrofit$app_release(OkHttpClient okHttpClient) {
    // A null result from the module method makes checkNotNullFromProvides throw a
    // NullPointerException instead of returning it.
    return Preconditions.checkNotNullFromProvides(ReviewNetModule.INSTANCE.provideRVRetrofit$app_release(okHttpClient));
  }
}
