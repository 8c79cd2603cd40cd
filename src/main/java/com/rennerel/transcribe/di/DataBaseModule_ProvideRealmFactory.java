/*
 * Turns a RealmConfiguration into a Realm. get() fetches the configuration from its provider,
 * passes it to DataBaseModule.provideRealm, and converts a null result into NullPointerException.
 * This is the step where a configuration becomes an open Realm instance.
 */
package com.rennerel.transcribe.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import javax.inject.Provider;

public final class DataBaseModule_ProvideRealmFactory implements Factory<Realm> {
  /**
   * Resolved on each get(), so the configuration is always obtained before the Realm is requested.
   */
  private final Provider<RealmConfiguration> realmConfigurationProvider;

  public DataBaseModule_ProvideRealmFactory(Provider<RealmConfiguration> realmConfigurationProvider) {
    this.realmConfigurationProvider = realmConfigurationProvider;
  }

  @Override
  public Realm get() {
    return provideRealm(realmConfigurationProvider.get());
  }

  public static DataBaseModule_ProvideRealmFactory create(
      Provider<RealmConfiguration> realmConfigurationProvider) {
    return new DataBaseModule_ProvideRealmFactory(realmConfigurationProvider);
  }

  /**
   * Static so a caller that already has a configuration can obtain a Realm without a Provider.
   */
  public static Realm provideRealm(RealmConfiguration realmConfiguration) {
    return Preconditions.checkNotNullFromProvides(DataBaseModule.INSTANCE.provideRealm(realmConfiguration));
  }
}
