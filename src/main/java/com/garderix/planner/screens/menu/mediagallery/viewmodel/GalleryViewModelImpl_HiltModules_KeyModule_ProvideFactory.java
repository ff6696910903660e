/*
 * Exposes KeyModule.provide() as a Boolean factory; create() always returns one shared instance,
 * since the factory holds no state.
 */
package com.garderix.planner.screens.menu.mediagallery.viewmodel;

import dagger.internal.Factory;

public final class GalleryViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxes the primitive true returned by provide().
    return provide();
  }

  public static GalleryViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return GalleryViewModelImpl_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class defers building INSTANCE until create() first touches it; JVM class
   * initialization guarantees this happens exactly once.
   */
  private static final class InstanceHolder {
    static final GalleryViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new GalleryViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
