/*
 * Exposes KeyModule's key-set entry as a Dagger Factory, delegating to KeyModule.provide(), which
 * always returns true. The factory has no state, so create() hands out one shared instance held in
 * InstanceHolder. The JVM initialises that holder lazily and thread-safely on first access.
 */
package com.garderix.planner.screens.onborading.viewmodel;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OnboardingViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static OnboardingViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return OnboardingViewModelImpl_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final OnboardingViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new OnboardingViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
