/*
 * Supplies FirebaseFirestoreRepository instances to Dagger. The factory holds a FirebaseFirestore
 * provider, and get resolves it and passes the result to newInstance, which calls the repository
 * constructor.
 */
package com.rennerel.transcribe.repository;

import com.google.firebase.firestore.FirebaseFirestore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FirebaseFirestoreRepository_Factory implements Factory<FirebaseFirestoreRepository> {
  private final Provider<FirebaseFirestore> firebaseFirestoreProvider;

  public FirebaseFirestoreRepository_Factory(
      Provider<FirebaseFirestore> firebaseFirestoreProvider) {
    this.firebaseFirestoreProvider = firebaseFirestoreProvider;
  }

  @Override
  public FirebaseFirestoreRepository get() {
    return newInstance(firebaseFirestoreProvider.get());
  }

  /**
   * Static counterpart of the constructor, used to wire the factory from a provider; it resolves
   * nothing itself, so no FirebaseFirestore is requested until get runs.
   */
  public static FirebaseFirestoreRepository_Factory create(
      Provider<FirebaseFirestore> firebaseFirestoreProvider) {
    return new FirebaseFirestoreRepository_Factory(firebaseFirestoreProvider);
  }

  public static FirebaseFirestoreRepository newInstance(FirebaseFirestore firebaseFirestore) {
    return new FirebaseFirestoreRepository(firebaseFirestore);
  }
}
