/*
 * Makes FirebaseFirestoreViewModel instances for Dagger: the factory stores a Provider of
 * FirebaseFirestoreInterface, and get() obtains an interface from it and passes that to
 * newInstance, which runs the constructor.
 */
package com.rennerel.transcribe.viewmodel;

import com.rennerel.transcribe.data.source.FirebaseFirestoreInterface;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FirebaseFirestoreViewModel_Factory implements Factory<FirebaseFirestoreViewModel> {
  private final Provider<FirebaseFirestoreInterface> firebaseFirestoreInterfaceProvider;

  public FirebaseFirestoreViewModel_Factory(
      Provider<FirebaseFirestoreInterface> firebaseFirestoreInterfaceProvider) {
    this.firebaseFirestoreInterfaceProvider = firebaseFirestoreInterfaceProvider;
  }

  @Override
  public FirebaseFirestoreViewModel get() {
    return newInstance(firebaseFirestoreInterfaceProvider.get());
  }

  public static FirebaseFirestoreViewModel_Factory create(
      Provider<FirebaseFirestoreInterface> firebaseFirestoreInterfaceProvider) {
    return new FirebaseFirestoreViewModel_Factory(firebaseFirestoreInterfaceProvider);
  }

  /**
   * Static, so code already holding a FirebaseFirestoreInterface can build the view model without
   * going through a provider.
   */
  public static FirebaseFirestoreViewModel newInstance(
      FirebaseFirestoreInterface firebaseFirestoreInterface) {
    return new FirebaseFirestoreViewModel(firebaseFirestoreInterface);
  }
}
