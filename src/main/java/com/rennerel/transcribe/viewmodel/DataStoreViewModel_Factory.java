/*
 * Builds DataStoreViewModel objects for Dagger from two dependencies: the factory holds providers
 * for DataStorePreferenceHelper and ReviewRepository, and get() pulls one value from each and
 * passes both to newInstance. The static create and newInstance methods let callers build a
 * factory or a view model directly.
 */
package com.rennerel.transcribe.viewmodel;

import com.rennerel.transcribe.reviewVersion.ReviewRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataStoreViewModel_Factory implements Factory<DataStoreViewModel> {
  private final Provider<DataStorePreferenceHelper> dataStoreHelperProvider;

  private final Provider<ReviewRepository> reviewRepositoryProvider;

  public DataStoreViewModel_Factory(Provider<DataStorePreferenceHelper> dataStoreHelperProvider,
      Provider<ReviewRepository> reviewRepositoryProvider) {
    this.dataStoreHelperProvider = dataStoreHelperProvider;
    this.reviewRepositoryProvider = reviewRepositoryProvider;
  }

  @Override
  public DataStoreViewModel get() {
    // The helper provider is queried before the repository provider, matching the constructor's
    // parameter order.
    return newInstance(dataStoreHelperProvider.get(), reviewRepositoryProvider.get());
  }

  public static DataStoreViewModel_Factory create(
      Provider<DataStorePreferenceHelper> dataStoreHelperProvider,
      Provider<ReviewRepository> reviewRepositoryProvider) {
    return new DataStoreViewModel_Factory(dataStoreHelperProvider, reviewRepositoryProvider);
  }

  public static DataStoreViewModel newInstance(DataStorePreferenceHelper dataStoreHelper,
      ReviewRepository reviewRepository) {
    return new DataStoreViewModel(dataStoreHelper, reviewRepository);
  }
}
