/*
 * Supplies KeyModule's marker value through one shared factory. get delegates to provide, which
 * returns KeyModule.provide's true boxed as a Boolean.
 */
package com.garderix.planner.screens.menu.lte.viewmodel;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class LteSetupViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static LteSetupViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return LteSetupViewModelImpl_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * The holder class delays building the single instance until create first runs, and class
     * initialization makes that happen once.
     */
    static final LteSetupViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new LteSetupViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
