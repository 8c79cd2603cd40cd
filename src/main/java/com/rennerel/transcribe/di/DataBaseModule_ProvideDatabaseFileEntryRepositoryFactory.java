/*
 * Builds a DatabaseFileEntryRepository from a Realm. get() first pulls a Realm from the held
 * provider, then hands it to DataBaseModule.provideDatabaseFileEntryRepository, and fails fast if
 * that returns null. Because the Realm is fetched first, any error while obtaining it surfaces
 * before the repository is built.
 */
package com.rennerel.transcribe.di;

import com.rennerel.transcribe.repository.DatabaseFileEntryRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.realm.Realm;

import javax.inject.Provider;

public final class DataBaseModule_ProvideDatabaseFileEntryRepositoryFactory implements Factory<DatabaseFileEntryRepository> {
  /**
   * Asked on every get(); whether the same Realm comes back depends on how this provider is bound,
   * not on this class.
   */
  private final Provider<Realm> realmProvider;

  public DataBaseModule_ProvideDatabaseFileEntryRepositoryFactory(
      Provider<Realm> realmProvider) {
    this.realmProvider = realmProvider;
  }

  @Override
  public DatabaseFileEntryRepository get() {
    return provideDatabaseFileEntryRepository(realmProvider.get());
  }

  public static DataBaseModule_ProvideDatabaseFileEntryRepositoryFactory create(
      Provider<Realm> realmProvider) {
    return new DataBaseModule_ProvideDatabaseFileEntryRepositoryFactory(realmProvider);
  }

  public static DatabaseFileEntryRepository provideDatabaseFileEntryRepository(Realm realm) {
    // Static so a caller holding a Realm can build the repository directly; a null from the module
    // throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(DataBaseModule.INSTANCE.provideDatabaseFileEntryRepository(realm));
  }
}
