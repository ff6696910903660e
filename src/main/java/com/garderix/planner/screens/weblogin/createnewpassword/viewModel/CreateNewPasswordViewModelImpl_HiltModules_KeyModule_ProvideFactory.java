/*
 * Supplies the key set entry for CreateNewPasswordViewModelImpl as a Dagger factory. Both get and
 * provide return KeyModule.provide(), which always yields true.
 */
package com.garderix.planner.screens.weblogin.createnewpassword.viewModel;

import dagger.internal.Factory;

public final class CreateNewPasswordViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CreateNewPasswordViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CreateNewPasswordViewModelImpl_HiltModules.KeyModule.provide();
  }

  /**
   * The holder creates the single shared instance lazily, when create first runs.
   */
  private static final class InstanceHolder {
    static final CreateNewPasswordViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new CreateNewPasswordViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
