/*
 * Exposes KeyModule.provide() as a Factory<Boolean>. Both get() and the static provide() return
 * KeyModule's value, true, and create hands out one shared instance.
 */
package com.garderix.planner.screens.menu.sitedetails.viewmodel;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class SiteDetailsViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SiteDetailsViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SiteDetailsViewModelImpl_HiltModules.KeyModule.provide();
  }

  // Because INSTANCE sits in a nested holder, it is built only when create first touches it, and
  // JVM class initialisation makes that step thread-safe.
  private static final class InstanceHolder {
    static final SiteDetailsViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new SiteDetailsViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
