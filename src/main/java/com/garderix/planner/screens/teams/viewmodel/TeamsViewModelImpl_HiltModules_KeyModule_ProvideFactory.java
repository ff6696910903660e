/*
 * Supplies the KeyModule flag through one shared factory. create always returns the same lazily
 * built instance, and get boxes the true from KeyModule.provide.
 */
package com.garderix.planner.screens.teams.viewmodel;

import dagger.internal.Factory;

public final class TeamsViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TeamsViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TeamsViewModelImpl_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class is initialized only on first access to INSTANCE, so the JVM builds the
   * factory once.
   */
  private static final class InstanceHolder {
    static final TeamsViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new TeamsViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
