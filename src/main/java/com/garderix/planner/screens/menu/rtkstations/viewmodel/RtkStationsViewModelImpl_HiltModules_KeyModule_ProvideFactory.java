/*
 * Supplies the key-set marker for RtkStationsViewModelImpl by delegating to KeyModule.provide.
 * Because the factory is stateless, create returns one shared instance to every caller.
 */
package com.garderix.planner.screens.menu.rtkstations.viewmodel;

import dagger.internal.Factory;

public final class RtkStationsViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static RtkStationsViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RtkStationsViewModelImpl_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class defers building the shared instance until create first reads it.
   */
  private static final class InstanceHolder {
    static final RtkStationsViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new RtkStationsViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
