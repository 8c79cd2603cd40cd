/*
 * Exposes a FirebaseStorageRepository under the FirebaseStorageInterface type. get() resolves the
 * repository from its provider, then FirebaseModule.providesFirebaseStorageInterface returns the
 * object used as the interface, and a null result is rejected with NullPointerException. This
 * mirrors the Firestore interface factory but uses the storage repository.
 */
package com.rennerel.transcribe.di;

import com.rennerel.transcribe.data.source.FirebaseStorageInterface;
import com.rennerel.transcribe.repository.FirebaseStorageRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FirebaseModule_ProvidesFirebaseStorageInterfaceFactory implements Factory<FirebaseStorageInterface> {
  /**
   * Queried on every get(), since no result is cached in this class.
   */
  private final Provider<FirebaseStorageRepository> firebaseStorageRepositoryProvider;

  public FirebaseModule_ProvidesFirebaseStorageInterfaceFactory(
      Provider<FirebaseStorageRepository> firebaseStorageRepositoryProvider) {
    this.firebaseStorageRepositoryProvider = firebaseStorageRepositoryProvider;
  }

  @Override
  public FirebaseStorageInterface get() {
    // Resolves the repository first, so errors in building it appear before the module method is
    // called.
    return providesFirebaseStorageInterface(firebaseStorageRepositoryProvider.get());
  }

  public static FirebaseModule_ProvidesFirebaseStorageInterfaceFactory create(
      Provider<FirebaseStorageRepository> firebaseStorageRepositoryProvider) {
    return new FirebaseModule_ProvidesFirebaseStorageInterfaceFactory(firebaseStorageRepositoryProvider);
  }

  /**
   * Static so a caller holding a repository can get the interface directly, with the same null
   * check applied.
   */
  public static FirebaseStorageInterface providesFirebaseStorageInterface(
      FirebaseStorageRepository firebaseStorageRepository) {
    return Preconditions.checkNotNullFromProvides(FirebaseModule.INSTANCE.providesFirebaseStorageInterface(firebaseStorageRepository));
  }
}
