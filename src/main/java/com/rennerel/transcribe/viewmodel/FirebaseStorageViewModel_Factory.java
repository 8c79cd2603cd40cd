/*
 * Builds FirebaseStorageViewModel objects for Dagger from a storage dependency and an auth
 * dependency: the factory keeps a Provider for each, get() draws one value from both, and
 * newInstance passes them to the constructor in that order.
 */
package com.rennerel.transcribe.viewmodel;

import com.rennerel.transcribe.data.source.AuthInterface;
import com.rennerel.transcribe.data.source.FirebaseStorageInterface;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FirebaseStorageViewModel_Factory implements Factory<FirebaseStorageViewModel> {
  private final Provider<FirebaseStorageInterface> firebaseStorageInterfaceProvider;

  /**
   * Same AuthInterface provider type as AuthViewModel's factory; whether both view models get one
   * object depends on how the provider is scoped.
   */
  private final Provider<AuthInterface> authInterfaceProvider;

  public FirebaseStorageViewModel_Factory(
      Provider<FirebaseStorageInterface> firebaseStorageInterfaceProvider,
      Provider<AuthInterface> authInterfaceProvider) {
    this.firebaseStorageInterfaceProvider = firebaseStorageInterfaceProvider;
    this.authInterfaceProvider = authInterfaceProvider;
  }

  @Override
  public FirebaseStorageViewModel get() {
    // Storage first, then auth, matching newInstance's parameter order.
    return newInstance(firebaseStorageInterfaceProvider.get(), authInterfaceProvider.get());
  }

  public static FirebaseStorageViewModel_Factory create(
      Provider<FirebaseStorageInterface> firebaseStorageInterfaceProvider,
      Provider<AuthInterface> authInterfaceProvider) {
    return new FirebaseStorageViewModel_Factory(firebaseStorageInterfaceProvider, authInterfaceProvider);
  }

  public static FirebaseStorageViewModel newInstance(
      FirebaseStorageInterface firebaseStorageInterface, AuthInterface authInterface) {
    return new FirebaseStorageViewModel(firebaseStorageInterface, authInterface);
  }
}
