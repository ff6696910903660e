/*
 * Produces the Boolean key-set entry by delegating to KeyModule.provide(). The factory is
 * stateless and shared through a lazily initialised holder.
 */
package com.garderix.planner.screens.licence.viewmodel;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class LicenceViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  // Returns the one shared instance on every call.
  public static LicenceViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  // Static delegate to the module method; the result is always true.
  public static boolean provide() {
    return LicenceViewModelImpl_HiltModules.KeyModule.provide();
  }

  // The holder class is loaded on first use, so the instance is built once and without locking.
  private static final class InstanceHolder {
    static final LicenceViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new LicenceViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
