/*
 * Supplies KeyModule's key-set flag through one shared, stateless factory. create returns the
 * single holder instance, and both get and provide return whatever KeyModule.provide returns,
 * which is true.
 */
package com.garderix.planner.screens.menu.unlockcertificate.viewmodel;

import dagger.internal.Factory;

public final class UnlockCertificateViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static UnlockCertificateViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return UnlockCertificateViewModelImpl_HiltModules.KeyModule.provide();
  }

  /**
   * The holder defers building INSTANCE until create first touches it.
   */
  private static final class InstanceHolder {
    static final UnlockCertificateViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new UnlockCertificateViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
