/*
 * A Dagger factory for OkHttpClient backed by NetworkModule.providesOkHttpClient; create() hands
 * out one shared factory instance.
 */
package com.rennerel.transcribe.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

/**
 * Dagger's factory for NetworkModule.providesOkHttpClient, in the form of the factories beside it
 * (the checked-in output lacks this one, and Dagger makes none for a Kotlin module here).
 */
public final class NetworkModule_ProvidesOkHttpClientFactory implements Factory<OkHttpClient> {
  @Override
  public OkHttpClient get() {
    return providesOkHttpClient();
  }

  public static NetworkModule_ProvidesOkHttpClientFactory create() {
    // InstanceHolder is initialised on the first create() call, and JVM class initialisation
    // guarantees a single instance.
    return InstanceHolder.INSTANCE;
  }

  public static OkHttpClient providesOkHttpClient() {
    // No caching here: every call asks NetworkModule again, and a null result throws.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.providesOkHttpClient());
  }

  private static final class InstanceHolder {
    private static final NetworkModule_ProvidesOkHttpClientFactory INSTANCE = new NetworkModule_ProvidesOkHttpClientFactory();
  }
}
