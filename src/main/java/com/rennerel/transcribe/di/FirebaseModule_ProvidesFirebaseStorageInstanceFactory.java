/*
 * Supplies the FirebaseStorage instance from FirebaseModule. It takes no inputs, so create()
 * returns one shared factory.
 */
package com.rennerel.transcribe.di;

import com.google.firebase.storage.FirebaseStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FirebaseModule_ProvidesFirebaseStorageInstanceFactory implements Factory<FirebaseStorage> {
  @Override
  public FirebaseStorage get() {
    return providesFirebaseStorageInstance();
  }

  public static FirebaseModule_ProvidesFirebaseStorageInstanceFactory create() {
    // InstanceHolder is initialized by the JVM only on first access, which creates that single
    // factory lazily.
    return InstanceHolder.INSTANCE;
  }

  public static FirebaseStorage providesFirebaseStorageInstance() {
    // Each call asks the module again; a null result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(FirebaseModule.INSTANCE.providesFirebaseStorageInstance());
  }

  private static final class InstanceHolder {
    private static final FirebaseModule_ProvidesFirebaseStorageInstanceFactory INSTANCE = new FirebaseModule_ProvidesFirebaseStorageInstanceFactory();
  }
}
