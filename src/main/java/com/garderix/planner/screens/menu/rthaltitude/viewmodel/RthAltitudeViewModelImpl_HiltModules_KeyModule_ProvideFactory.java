/*
 * Supplies the constant true for the RthAltitudeViewModelImpl key-set entry by delegating to
 * KeyModule.provide.
 */
package com.garderix.planner.screens.menu.rthaltitude.viewmodel;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class RthAltitudeViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  // Boxes the primitive result of provide into a Boolean, as Factory requires.
  @Override
  public Boolean get() {
    return provide();
  }

  public static RthAltitudeViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RthAltitudeViewModelImpl_HiltModules.KeyModule.provide();
  }

  // Holder class defers creating the singleton until create first touches it. Class initialization
  // runs once, so every caller gets the same instance.
  private static final class InstanceHolder {
    static final RthAltitudeViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new RthAltitudeViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
