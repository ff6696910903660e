/*
 * Supplies the MenuViewModelImpl key string through one shared factory. create always returns the
 * same lazily built instance, and get and provide return KeyModule's constant after a not-null
 * check.
 */
package com.garderix.planner.screens.main.nested.menu.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MenuViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MenuViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(MenuViewModelImpl_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class is initialized by the JVM on first access from create, so INSTANCE is created
   * exactly once without locking.
   */
  private static final class InstanceHolder {
    private static final MenuViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new MenuViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
