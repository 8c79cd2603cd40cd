/*
 * Supplies a ChatApiService built from a Retrofit. get() takes a Retrofit from its provider and
 * passes it to NetworkModule.providesChatApiService$app_release, rejecting null. The service can
 * only be as correct as the Retrofit this provider is bound to.
 */
package com.rennerel.transcribe.di;

import com.rennerel.transcribe.data.retrofit.ChatApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvidesChatApiService$app_releaseFactory implements Factory<ChatApiService> {
  /**
   * Resolved on each get(); which Retrofit arrives depends on how this provider is bound.
   */
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvidesChatApiService$app_releaseFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ChatApiService get() {
    return providesChatApiService$app_release(retrofitProvider.get());
  }

  public static NetworkModule_ProvidesChatApiService$app_releaseFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvidesChatApiService$app_releaseFactory(retrofitProvider);
  }

  public static ChatApiService providesChatApiService$app_release(Retrofit retrofit) {
    // A null from the module method throws NullPointerException, so no null service ever reaches
    // callers.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.providesChatApiService$app_release(retrofit));
  }
}
