/*
 * Injects the App from its singleton component. The manager builds that component from
 * DaggerApp_HiltComponents_SingletonC when first asked, with an ApplicationContextModule over this
 * application. onCreate then injects App through App_GeneratedInjector before running the rest of
 * Application.onCreate.
 */
package com.rennerel.transcribe.app;

import android.app.Application;
import androidx.annotation.CallSuper;
import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * The base that Hilt's Gradle plugin would give App (no such plugin runs in this Maven build): it
 * builds the application component that Dagger generates from App_HiltComponents and injects App.
 */
public abstract class Hilt_App extends Application implements GeneratedComponentManagerHolder {
  private boolean injected = false;

  /**
   * The supplier only holds the build step, so nothing is built during field initialisation; it
   * runs when generatedComponent() is first called.
   */
  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      return DaggerApp_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_App.this))
          .build();
    }
  });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    if (!injected) {
      // Injection comes before super.onCreate, so App's own onCreate sees its fields set once its
      // super call returns.
      injected = true;
      ((App_GeneratedInjector) generatedComponent()).injectApp(UnsafeCasts.<App>unsafeCast(this));
    }
    super.onCreate();
  }
}
