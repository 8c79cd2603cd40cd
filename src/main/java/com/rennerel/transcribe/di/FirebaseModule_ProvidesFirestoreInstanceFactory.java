/*
 * Supplies the FirebaseFirestore instance from FirebaseModule. It needs no dependencies, so
 * create() always returns a single shared factory.
 */
package com.rennerel.transcribe.di;

import com.google.firebase.firestore.FirebaseFirestore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FirebaseModule_ProvidesFirestoreInstanceFactory implements Factory<FirebaseFirestore> {
  @Override
  public FirebaseFirestore get() {
    return providesFirestoreInstance();
  }

  public static FirebaseModule_ProvidesFirestoreInstanceFactory create() {
    // InstanceHolder is loaded once, on first use, so that shared factory is created lazily.
    return InstanceHolder.INSTANCE;
  }

  public static FirebaseFirestore providesFirestoreInstance() {
    // Asks the module on every call; a null result is turned into NullPointerException.
    return Preconditions.checkNotNullFromProvides(FirebaseModule.INSTANCE.providesFirestoreInstance());
  }

  private static final class InstanceHolder {
    private static final FirebaseModule_ProvidesFirestoreInstanceFactory INSTANCE = new FirebaseModule_ProvidesFirestoreInstanceFactory();
  }
}
