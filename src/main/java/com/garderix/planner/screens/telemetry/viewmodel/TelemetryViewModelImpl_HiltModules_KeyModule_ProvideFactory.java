/*
 * Supplies the KeyModule flag through one shared factory. create always returns the same lazily
 * built instance, and get boxes the true from KeyModule.provide.
 */
package com.garderix.planner.screens.telemetry.viewmodel;

import dagger.internal.Factory;

public final class TelemetryViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TelemetryViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TelemetryViewModelImpl_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class is initialized only on first access to INSTANCE, so the JVM builds the
   * factory exactly once.
   */
  private static final class InstanceHolder {
    static final TelemetryViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new TelemetryViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
