/*
 * Supplies the boolean from KeyModule.provide() to the graph; both get() and the static provide()
 * delegate to that method.
 */
package com.garderix.planner.screens.menu.savesite.viewmodel;

import dagger.internal.Factory;

public final class SaveSiteViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SaveSiteViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SaveSiteViewModelImpl_HiltModules.KeyModule.provide();
  }

  /**
   * The nested holder creates the one shared factory on the first create() call, and the JVM
   * guards its initialization.
   */
  private static final class InstanceHolder {
    static final SaveSiteViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new SaveSiteViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
