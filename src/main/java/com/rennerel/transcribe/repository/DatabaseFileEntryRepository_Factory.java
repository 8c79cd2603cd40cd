/*
 * Supplies DatabaseFileEntryRepository instances to Dagger by taking a Realm from its provider on
 * each get call and passing it to the repository constructor through newInstance.
 */
package com.rennerel.transcribe.repository;

import dagger.internal.Factory;

import io.realm.Realm;

import javax.inject.Provider;

public final class DatabaseFileEntryRepository_Factory implements Factory<DatabaseFileEntryRepository> {
  private final Provider<Realm> realmProvider;

  public DatabaseFileEntryRepository_Factory(Provider<Realm> realmProvider) {
    this.realmProvider = realmProvider;
  }

  @Override
  public DatabaseFileEntryRepository get() {
    // Every call creates a new repository around whatever Realm the provider returns at that
    // moment.
    return newInstance(realmProvider.get());
  }

  public static DatabaseFileEntryRepository_Factory create(Provider<Realm> realmProvider) {
    return new DatabaseFileEntryRepository_Factory(realmProvider);
  }

  public static DatabaseFileEntryRepository newInstance(Realm realm) {
    return new DatabaseFileEntryRepository(realm);
  }
}
