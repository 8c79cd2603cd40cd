/*
 * Produces DatabaseFileEntryViewModel instances for Dagger: the factory wraps a Provider of
 * DatabaseFileEntryRepository, get() fetches a repository from it and builds a new view model
 * through newInstance, and create() wraps an existing provider.
 */
package com.rennerel.transcribe.viewmodel;

import com.rennerel.transcribe.repository.DatabaseFileEntryRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DatabaseFileEntryViewModel_Factory implements Factory<DatabaseFileEntryViewModel> {
  private final Provider<DatabaseFileEntryRepository> databaseFileEntryRepositoryProvider;

  public DatabaseFileEntryViewModel_Factory(
      Provider<DatabaseFileEntryRepository> databaseFileEntryRepositoryProvider) {
    this.databaseFileEntryRepositoryProvider = databaseFileEntryRepositoryProvider;
  }

  @Override
  public DatabaseFileEntryViewModel get() {
    // The provider is asked on each call, so repeated get() calls yield distinct view models that
    // may share one repository if that provider is scoped.
    return newInstance(databaseFileEntryRepositoryProvider.get());
  }

  public static DatabaseFileEntryViewModel_Factory create(
      Provider<DatabaseFileEntryRepository> databaseFileEntryRepositoryProvider) {
    return new DatabaseFileEntryViewModel_Factory(databaseFileEntryRepositoryProvider);
  }

  public static DatabaseFileEntryViewModel newInstance(
      DatabaseFileEntryRepository databaseFileEntryRepository) {
    return new DatabaseFileEntryViewModel(databaseFileEntryRepository);
  }
}
