/*
 * Supplies FirebaseAuth from AuthModule without any inputs, so create() hands every caller the
 * same stateless factory.
 */
package com.rennerel.transcribe.di;

import com.google.firebase.auth.FirebaseAuth;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthModule_ProvidesFirebaseAuthFactory implements Factory<FirebaseAuth> {
  @Override
  public FirebaseAuth get() {
    return providesFirebaseAuth();
  }

  public static AuthModule_ProvidesFirebaseAuthFactory create() {
    // The JVM initializes InstanceHolder once, on first use, so the shared factory is created
    // lazily.
    return InstanceHolder.INSTANCE;
  }

  public static FirebaseAuth providesFirebaseAuth() {
    // Each call asks the module again, and a null result becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(AuthModule.INSTANCE.providesFirebaseAuth());
  }

  private static final class InstanceHolder {
    private static final AuthModule_ProvidesFirebaseAuthFactory INSTANCE = new AuthModule_ProvidesFirebaseAuthFactory();
  }
}
