/*
 * Creates AuthViewModel objects for Dagger: the factory keeps a Provider of AuthInterface, and
 * each get() asks that provider for an instance and passes it to newInstance, which calls the
 * constructor.
 */
package com.rennerel.transcribe.viewmodel;

import com.rennerel.transcribe.data.source.AuthInterface;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthViewModel_Factory implements Factory<AuthViewModel> {
  private final Provider<AuthInterface> authInterfaceProvider;

  public AuthViewModel_Factory(Provider<AuthInterface> authInterfaceProvider) {
    this.authInterfaceProvider = authInterfaceProvider;
  }

  @Override
  public AuthViewModel get() {
    // Every call builds a new view model; whether calls share one AuthInterface depends on the
    // provider's scope.
    return newInstance(authInterfaceProvider.get());
  }

  public static AuthViewModel_Factory create(Provider<AuthInterface> authInterfaceProvider) {
    return new AuthViewModel_Factory(authInterfaceProvider);
  }

  public static AuthViewModel newInstance(AuthInterface authInterface) {
    return new AuthViewModel(authInterface);
  }
}
