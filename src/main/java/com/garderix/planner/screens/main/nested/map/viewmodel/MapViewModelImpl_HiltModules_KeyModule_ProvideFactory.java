/*
 * Supplies the MapViewModelImpl key string through one shared factory. create returns a single
 * lazily built instance, and both get and provide return KeyModule's constant after a not-null
 * check.
 */
package com.garderix.planner.screens.main.nested.map.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MapViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MapViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(MapViewModelImpl_HiltModules.KeyModule.provide());
  }

  /**
   * The JVM initializes this holder class once, on first use by create, so INSTANCE is built only
   * once without explicit locking.
   */
  private static final class InstanceHolder {
    private static final MapViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new MapViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
