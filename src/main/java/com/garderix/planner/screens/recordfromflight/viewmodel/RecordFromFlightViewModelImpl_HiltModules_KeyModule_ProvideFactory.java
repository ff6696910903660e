/*
 * Exposes KeyModule.provide as a Factory of Boolean; having no state, it hands out one shared
 * instance from create.
 */
package com.garderix.planner.screens.recordfromflight.viewmodel;

import dagger.internal.Factory;

public final class RecordFromFlightViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static RecordFromFlightViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RecordFromFlightViewModelImpl_HiltModules.KeyModule.provide();
  }

  /**
   * This holder class is loaded only when create first reads INSTANCE, so the single instance is
   * built lazily under JVM class-initialization rules.
   */
  private static final class InstanceHolder {
    static final RecordFromFlightViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new RecordFromFlightViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
