/*
 * Exposes a DatabaseFileEntryRepository under the DatabaseInterface type, so consumers can depend
 * on the interface alone. get() resolves the repository from its provider, and
 * DataBaseModule.providesDatabaseInterface decides which object stands behind the interface. A
 * null from that method is rejected with NullPointerException.
 */
package com.rennerel.transcribe.di;

import com.rennerel.transcribe.data.source.DatabaseInterface;
import com.rennerel.transcribe.repository.DatabaseFileEntryRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataBaseModule_ProvidesDatabaseInterfaceFactory implements Factory<DatabaseInterface> {
  /**
   * Source of the concrete repository; it is read again on each get() because nothing here caches
   * it.
   */
  private final Provider<DatabaseFileEntryRepository> databaseFileEntryRepositoryProvider;

  public DataBaseModule_ProvidesDatabaseInterfaceFactory(
      Provider<DatabaseFileEntryRepository> databaseFileEntryRepositoryProvider) {
    this.databaseFileEntryRepositoryProvider = databaseFileEntryRepositoryProvider;
  }

  @Override
  public DatabaseInterface get() {
    // The repository is resolved before the module method runs, so a failure while building it
    // shows up here instead of inside the module.
    return providesDatabaseInterface(databaseFileEntryRepositoryProvider.get());
  }

  public static DataBaseModule_ProvidesDatabaseInterfaceFactory create(
      Provider<DatabaseFileEntryRepository> databaseFileEntryRepositoryProvider) {
    return new DataBaseModule_ProvidesDatabaseInterfaceFactory(databaseFileEntryRepositoryProvider);
  }

  public static DatabaseInterface providesDatabaseInterface(
      DatabaseFileEntryRepository databaseFileEntryRepository) {
    // Static form for callers that already hold a repository; it applies the same null check.
    return Preconditions.checkNotNullFromProvides(DataBaseModule.INSTANCE.providesDatabaseInterface(databaseFileEntryRepository));
  }
}
