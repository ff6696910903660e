/*
 * Dagger factory for KeyModule's marker entry. One shared instance, returned by create, answers
 * get by delegating to KeyModule.provide, which returns true.
 */
package com.garderix.planner.screens.menu.startsimulation.viewmodel;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class StartSimulationViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static StartSimulationViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return StartSimulationViewModelImpl_HiltModules.KeyModule.provide();
  }

  // The holder class defers creating the single instance until create first runs. JVM class
  // initialisation runs that creation once, even under concurrent calls.
  private static final class InstanceHolder {
    static final StartSimulationViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new StartSimulationViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
