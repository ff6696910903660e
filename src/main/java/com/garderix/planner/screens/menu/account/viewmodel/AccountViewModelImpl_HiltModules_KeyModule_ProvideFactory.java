/*
 * Provides the account view model's key-set marker as a Dagger factory; it needs no inputs and
 * always yields true.
 */
package com.garderix.planner.screens.menu.account.viewmodel;

import dagger.internal.Factory;

public final class AccountViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AccountViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    // Hands out a single instance held in a nested class, which the JVM initialises only on first
    // use.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AccountViewModelImpl_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final AccountViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new AccountViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
