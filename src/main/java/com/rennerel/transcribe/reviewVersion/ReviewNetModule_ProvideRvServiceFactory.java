/*
 * Supplies the VersionService that ReviewNetModule.provideRvService creates from a Retrofit; get
 * resolves the Retrofit provider first and then calls the module method with the result.
 */
package com.rennerel.transcribe.reviewVersion;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ReviewNetModule_ProvideRvServiceFactory implements Factory<VersionService> {
  private final Provider<Retrofit> retrofitProvider;

  public ReviewNetModule_ProvideRvServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public VersionService get() {
    return provideRvService(retrofitProvider.get());
  }

  public static ReviewNetModule_ProvideRvServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new ReviewNetModule_ProvideRvServiceFactory(retrofitProvider);
  }

  public static VersionService provideRvService(Retrofit retrofit) {
    // The module method's result passes through checkNotNullFromProvides, which throws a
    // NullPointerException on null, so this factory never returns a null service.
    return Preconditions.checkNotNullFromProvides(ReviewNetModule.INSTANCE.provideRvService(retrofit));
  }
}
