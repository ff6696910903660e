/*
 * Exposes the ResumeOptionsViewModelImpl key string as a Dagger Factory. It delegates to
 * KeyModule.provide() and rejects a null result through Preconditions.checkNotNullFromProvides.
 * The factory holds no state, so create() returns one shared instance kept in a nested holder
 * class, which the JVM initializes on first access.
 */
package com.garderix.planner.screens.launch.setup.pages.preview.resumeoptions.handler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ResumeOptionsViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ResumeOptionsViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ResumeOptionsViewModelImpl_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ResumeOptionsViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new ResumeOptionsViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
