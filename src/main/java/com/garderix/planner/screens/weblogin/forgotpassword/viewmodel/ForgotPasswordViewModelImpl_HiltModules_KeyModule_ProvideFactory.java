/*
 * Hands KeyModule's Boolean to Dagger as a Factory. create returns a single shared instance from a
 * nested holder class, which the JVM initializes on first use. Both get and provide delegate to
 * KeyModule.provide, so they return true.
 */
package com.garderix.planner.screens.weblogin.forgotpassword.viewmodel;

import dagger.internal.Factory;

public final class ForgotPasswordViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ForgotPasswordViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ForgotPasswordViewModelImpl_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final ForgotPasswordViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new ForgotPasswordViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
