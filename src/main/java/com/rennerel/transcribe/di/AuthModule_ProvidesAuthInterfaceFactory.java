/*
 * Supplies an AuthInterface by asking the held provider for an AuthInterfaceImpl, passing it to
 * AuthModule.providesAuthInterface, and rejecting a null result. create() wraps a provider in a
 * new factory. The static providesAuthInterface lets a caller that already holds an implementation
 * skip the Provider entirely.
 */
package com.rennerel.transcribe.di;

import com.rennerel.transcribe.data.source.AuthInterface;
import com.rennerel.transcribe.repository.AuthInterfaceImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AuthModule_ProvidesAuthInterfaceFactory implements Factory<AuthInterface> {
  /**
   * Queried again on every get(); this factory keeps no copy of what it returns.
   */
  private final Provider<AuthInterfaceImpl> authInterfaceProvider;

  public AuthModule_ProvidesAuthInterfaceFactory(Provider<AuthInterfaceImpl> authInterfaceProvider) {
    this.authInterfaceProvider = authInterfaceProvider;
  }

  @Override
  public AuthInterface get() {
    return providesAuthInterface(authInterfaceProvider.get());
  }

  public static AuthModule_ProvidesAuthInterfaceFactory create(
      Provider<AuthInterfaceImpl> authInterfaceProvider) {
    return new AuthModule_ProvidesAuthInterfaceFactory(authInterfaceProvider);
  }

  public static AuthInterface providesAuthInterface(AuthInterfaceImpl authInterfaceImpl) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so
    // callers never receive a null AuthInterface.
    return Preconditions.checkNotNullFromProvides(AuthModule.INSTANCE.providesAuthInterface(authInterfaceImpl));
  }
}
