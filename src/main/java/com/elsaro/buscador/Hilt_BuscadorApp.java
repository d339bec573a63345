/*
 * Gives BuscadorApp its singleton Dagger component and injects it once during onCreate. The
 * component manager builds the component from a supplier that passes this application in as the
 * context module. generatedComponent() always goes through that manager, so every caller shares
 * the one component it holds.
 */
package com.elsaro.buscador;

import android.app.Application;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * What Hilt's processor would generate for BuscadorApp, written by hand because that processor
 * would write the committed Hilt files again. Compiled with the component, which Dagger writes.
 */
public abstract class Hilt_BuscadorApp extends Application implements GeneratedComponentManagerHolder {
  private boolean injected = false;

  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(
      () -> DaggerBuscadorApp_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_BuscadorApp.this))
          .build());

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
    // Injection runs before super.onCreate, so a subclass that calls super first already has its
    // fields set. The flag makes any later call skip injection.
    if (!injected) {
      injected = true;
      ((BuscadorApp_GeneratedInjector) generatedComponent())
          .injectBuscadorApp(UnsafeCasts.<BuscadorApp>unsafeCast(this));
    }
    super.onCreate();
  }
}
