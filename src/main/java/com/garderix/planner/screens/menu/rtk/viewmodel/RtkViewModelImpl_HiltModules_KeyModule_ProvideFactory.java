/*
 * Supplies the constant true for the RtkViewModelImpl key-set entry by delegating to
 * KeyModule.provide.
 */
package com.garderix.planner.screens.menu.rtk.viewmodel;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class RtkViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  // Boxes the primitive result into a Boolean to satisfy Factory.
  @Override
  public Boolean get() {
    return provide();
  }

  public static RtkViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RtkViewModelImpl_HiltModules.KeyModule.provide();
  }

  // The JVM initializes this once, on the first call to create, so all callers share one instance.
  private static final class InstanceHolder {
    static final RtkViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new RtkViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
