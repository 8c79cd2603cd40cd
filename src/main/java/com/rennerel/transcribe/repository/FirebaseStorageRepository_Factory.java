/*
 * Supplies FirebaseStorageRepository instances to Dagger by resolving a FirebaseStorage provider
 * in get and passing the storage object to the repository constructor through newInstance.
 */
package com.rennerel.transcribe.repository;

import com.google.firebase.storage.FirebaseStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FirebaseStorageRepository_Factory implements Factory<FirebaseStorageRepository> {
  private final Provider<FirebaseStorage> storageProvider;

  public FirebaseStorageRepository_Factory(Provider<FirebaseStorage> storageProvider) {
    this.storageProvider = storageProvider;
  }

  @Override
  public FirebaseStorageRepository get() {
    return newInstance(storageProvider.get());
  }

  public static FirebaseStorageRepository_Factory create(
      Provider<FirebaseStorage> storageProvider) {
    return new FirebaseStorageRepository_Factory(storageProvider);
  }

  /**
   * Builds a repository from an existing FirebaseStorage without going through any provider.
   */
  public static FirebaseStorageRepository newInstance(FirebaseStorage storage) {
    return new FirebaseStorageRepository(storage);
  }
}
