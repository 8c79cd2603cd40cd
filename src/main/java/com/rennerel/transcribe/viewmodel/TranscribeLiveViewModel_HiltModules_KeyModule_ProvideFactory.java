/*
 * Returns the TranscribeLiveViewModel key string through a Dagger Factory; create() gives back one
 * shared instance, and get() forwards to provide().
 */
package com.rennerel.transcribe.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TranscribeLiveViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static TranscribeLiveViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // A null from KeyModule.provide() is turned into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(TranscribeLiveViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    /**
     * Built once, on the first create() call.
     */
    private static final TranscribeLiveViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TranscribeLiveViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
