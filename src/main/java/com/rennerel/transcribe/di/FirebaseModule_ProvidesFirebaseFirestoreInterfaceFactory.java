/*
 * Exposes a FirebaseFirestoreRepository under the FirebaseFirestoreInterface type. get() resolves
 * the repository from the held provider and passes it to
 * FirebaseModule.providesFirebaseFirestoreInterface, and a null result is rejected. Consumers that
 * depend only on the interface therefore get whichever object that module method returns for the
 * repository.
 */
package com.rennerel.transcribe.di;

import com.rennerel.transcribe.data.source.FirebaseFirestoreInterface;
import com.rennerel.transcribe.repository.FirebaseFirestoreRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FirebaseModule_ProvidesFirebaseFirestoreInterfaceFactory implements Factory<FirebaseFirestoreInterface> {
  /**
   * Read on every get(); this factory stores neither the repository nor the interface it produces.
   */
  private final Provider<FirebaseFirestoreRepository> firebaseFirestoreRepositoryProvider;

  public FirebaseModule_ProvidesFirebaseFirestoreInterfaceFactory(
      Provider<FirebaseFirestoreRepository> firebaseFirestoreRepositoryProvider) {
    this.firebaseFirestoreRepositoryProvider = firebaseFirestoreRepositoryProvider;
  }

  @Override
  public FirebaseFirestoreInterface get() {
    // Obtains the repository first, so any failure while constructing it surfaces before the
    // module method runs.
    return providesFirebaseFirestoreInterface(firebaseFirestoreRepositoryProvider.get());
  }

  public static FirebaseModule_ProvidesFirebaseFirestoreInterfaceFactory create(
      Provider<FirebaseFirestoreRepository> firebaseFirestoreRepositoryProvider) {
    return new FirebaseModule_ProvidesFirebaseFirestoreInterfaceFactory(firebaseFirestoreRepositoryProvider);
  }

  public static FirebaseFirestoreInterface providesFirebaseFirestoreInterface(
      FirebaseFirestoreRepository firebaseFirestoreRepository) {
    // checkNotNullFromProvides turns a null from the module into a NullPointerException, so a
    // missing binding result fails at injection time, not later at use.
    return Preconditions.checkNotNullFromProvides(FirebaseModule.INSTANCE.providesFirebaseFirestoreInterface(firebaseFirestoreRepository));
  }
}
