/*
 * Supplies the RealmConfiguration from DataBaseModule. It needs no dependencies, so create()
 * always returns one shared factory.
 */
package com.rennerel.transcribe.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.realm.RealmConfiguration;

public final class DataBaseModule_ProvideRealmConfigurationFactory implements Factory<RealmConfiguration> {
  @Override
  public RealmConfiguration get() {
    return provideRealmConfiguration();
  }

  public static DataBaseModule_ProvideRealmConfigurationFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Calls the module anew each time because this factory stores no configuration; a null result
   * throws NullPointerException.
   */
  public static RealmConfiguration provideRealmConfiguration() {
    return Preconditions.checkNotNullFromProvides(DataBaseModule.INSTANCE.provideRealmConfiguration());
  }

  private static final class InstanceHolder {
    private static final DataBaseModule_ProvideRealmConfigurationFactory INSTANCE = new DataBaseModule_ProvideRealmConfigurationFactory();
  }
}
