/*
 * Supplies ReviewRepository instances to Dagger by resolving a VersionService provider in get and
 * passing the service to the ReviewRepository constructor through newInstance.
 */
package com.rennerel.transcribe.reviewVersion;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReviewRepository_Factory implements Factory<ReviewRepository> {
  private final Provider<VersionService> versionServiceProvider;

  public ReviewRepository_Factory(Provider<VersionService> versionServiceProvider) {
    this.versionServiceProvider = versionServiceProvider;
  }

  @Override
  public ReviewRepository get() {
    return newInstance(versionServiceProvider.get());
  }

  public static ReviewRepository_Factory create(
      Provider<VersionService> versionServiceProvider) {
    return new ReviewRepository_Factory(versionServiceProvider);
  }

  /**
   * Builds the repository directly from a VersionService; each call returns a new object.
   */
  public static ReviewRepository newInstance(VersionService versionService) {
    return new ReviewRepository(versionService);
  }
}
