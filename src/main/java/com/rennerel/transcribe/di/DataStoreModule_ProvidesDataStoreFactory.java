/*
 * Builds a DataStorePreferenceHelper from an Android Context. get() pulls the Context from its
 * provider and hands it to DataStoreModule.providesDataStore, and a null result throws
 * NullPointerException.
 */
package com.rennerel.transcribe.di;

import android.content.Context;

import com.rennerel.transcribe.viewmodel.DataStorePreferenceHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataStoreModule_ProvidesDataStoreFactory implements Factory<DataStorePreferenceHelper> {
  /**
   * Whatever Context this provider yields is what the helper receives; this class does not choose
   * which one.
   */
  private final Provider<Context> contextProvider;

  public DataStoreModule_ProvidesDataStoreFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DataStorePreferenceHelper get() {
    return providesDataStore(contextProvider.get());
  }

  public static DataStoreModule_ProvidesDataStoreFactory create(
      Provider<Context> contextProvider) {
    return new DataStoreModule_ProvidesDataStoreFactory(contextProvider);
  }

  /**
   * Static entry point for callers that already hold a Context; it goes through the same module
   * method and null check.
   */
  public static DataStorePreferenceHelper providesDataStore(Context context) {
    return Preconditions.checkNotNullFromProvides(DataStoreModule.INSTANCE.providesDataStore(context));
  }
}
