/*
 * Supplies the key-set entry for CreationMethodViewModelImpl as a Dagger Factory. get boxes the
 * boolean from provide, and provide delegates to KeyModule.
 */
package com.garderix.planner.screens.missioncreation.method.viewmodel;

import dagger.internal.Factory;

public final class CreationMethodViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CreationMethodViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CreationMethodViewModelImpl_HiltModules.KeyModule.provide();
  }

  /**
   * The holder idiom creates the single shared instance when create is first called, and class
   * loading makes that creation thread-safe.
   */
  private static final class InstanceHolder {
    static final CreationMethodViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new CreationMethodViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
