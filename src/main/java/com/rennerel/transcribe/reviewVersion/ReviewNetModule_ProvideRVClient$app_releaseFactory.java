/*
 * Supplies the OkHttpClient that ReviewNetModule.provideRVClient$app_release builds, which takes
 * no dependencies.
 */
package com.rennerel.transcribe.reviewVersion;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class ReviewNetModule_ProvideRVClient$app_releaseFactory implements Factory<OkHttpClient> {
  @Override
  public OkHttpClient get() {
    return provideRVClient$app_release();
  }

  public static ReviewNetModule_ProvideRVClient$app_releaseFactory create() {
    // The factory holds no state, so create always returns one shared instance; the holder class
    // is initialized only when create first reads it.
    return InstanceHolder.INSTANCE;
  }

  public static OkHttpClient provideRVClient$app_release() {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // callers never receive a null client.
    return Preconditions.checkNotNullFromProvides(ReviewNetModule.INSTANCE.provideRVClient$app_release());
  }

  private static final class InstanceHolder {
    private static final ReviewNetModule_ProvideRVClient$app_releaseFactory INSTANCE = new ReviewNetModule_ProvideRVClient$app_releaseFactory();
  }
}
