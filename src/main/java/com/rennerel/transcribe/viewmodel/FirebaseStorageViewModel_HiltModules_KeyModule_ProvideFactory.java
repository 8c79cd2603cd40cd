/*
 * Offers the FirebaseStorageViewModel key string as a Dagger Factory of String; one shared
 * instance comes from create(), and get() returns provide()'s checked result.
 */
package com.rennerel.transcribe.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FirebaseStorageViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static FirebaseStorageViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Fails with a NullPointerException if the module's @Provides method returns null.
    return Preconditions.checkNotNullFromProvides(FirebaseStorageViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final FirebaseStorageViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FirebaseStorageViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
