/*
 * Supplies AuthInterfaceImpl instances to Dagger by resolving a FirebaseAuth provider on each get
 * call and passing the result to the AuthInterfaceImpl constructor through newInstance.
 */
package com.rennerel.transcribe.repository;

import com.google.firebase.auth.FirebaseAuth;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthInterfaceImpl_Factory implements Factory<AuthInterfaceImpl> {
  private final Provider<FirebaseAuth> firebaseAuthProvider;

  public AuthInterfaceImpl_Factory(Provider<FirebaseAuth> firebaseAuthProvider) {
    this.firebaseAuthProvider = firebaseAuthProvider;
  }

  @Override
  public AuthInterfaceImpl get() {
    return newInstance(firebaseAuthProvider.get());
  }

  public static AuthInterfaceImpl_Factory create(
      Provider<FirebaseAuth> firebaseAuthProvider) {
    return new AuthInterfaceImpl_Factory(firebaseAuthProvider);
  }

  /**
   * Usable without a provider when a FirebaseAuth is already at hand; each call builds a new
   * object.
   */
  public static AuthInterfaceImpl newInstance(FirebaseAuth firebaseAuth) {
    return new AuthInterfaceImpl(firebaseAuth);
  }
}
