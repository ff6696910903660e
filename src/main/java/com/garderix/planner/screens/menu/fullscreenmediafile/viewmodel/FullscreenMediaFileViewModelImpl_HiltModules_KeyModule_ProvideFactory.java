/*
 * Exposes KeyModule.provide as a stateless Dagger factory of Boolean. get and the static provide
 * both forward to the module method, so every call yields true. create hands out one shared
 * instance.
 */
package com.garderix.planner.screens.menu.fullscreenmediafile.viewmodel;

import dagger.internal.Factory;

public final class FullscreenMediaFileViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FullscreenMediaFileViewModelImpl_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FullscreenMediaFileViewModelImpl_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class defers building the shared instance until create first touches it, and JVM
   * class initialisation makes that happen exactly once, even under concurrent calls.
   */
  private static final class InstanceHolder {
    static final FullscreenMediaFileViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new FullscreenMediaFileViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
