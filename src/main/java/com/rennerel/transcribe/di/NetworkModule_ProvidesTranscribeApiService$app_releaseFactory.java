/*
 * Supplies a TranscribeApiService built from a Retrofit. get() takes a Retrofit from its provider,
 * passes it to NetworkModule.providesTranscribeApiService$app_release, and rejects a null result.
 * Binding this provider to the chat Retrofit instead of the transcribe one would build the service
 * on the wrong Retrofit.
 */
package com.rennerel.transcribe.di;

import com.rennerel.transcribe.data.retrofit.TranscribeApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvidesTranscribeApiService$app_releaseFactory implements Factory<TranscribeApiService> {
  /**
   * Resolved on each get(); this class stores neither the Retrofit nor the service it produces.
   */
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvidesTranscribeApiService$app_releaseFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public TranscribeApiService get() {
    return providesTranscribeApiService$app_release(retrofitProvider.get());
  }

  public static NetworkModule_ProvidesTranscribeApiService$app_releaseFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvidesTranscribeApiService$app_releaseFactory(retrofitProvider);
  }

  public static TranscribeApiService providesTranscribeApiService$app_release(Retrofit retrofit) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.providesTranscribeApiService$app_release(retrofit));
  }
}
