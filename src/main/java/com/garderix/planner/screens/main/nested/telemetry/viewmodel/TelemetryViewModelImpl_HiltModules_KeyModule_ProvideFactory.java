/*
 * Supplies the telemetry ViewModel key string as a Dagger factory. get() delegates to the static
 * provide(), and create() returns one shared instance.
 */
package com.garderix.planner.screens.main.nested.telemetry.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TelemetryViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static TelemetryViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws NullPointerException if the module method returns null, rather than letting null into
    // the key set.
    return Preconditions.checkNotNullFromProvides(TelemetryViewModelImpl_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final TelemetryViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new TelemetryViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
