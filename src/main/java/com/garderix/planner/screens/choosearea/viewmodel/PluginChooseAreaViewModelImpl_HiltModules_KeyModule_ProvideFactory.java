/*
 * Exposes the KeyModule class-name string as a Dagger Factory. One stateless instance is shared
 * through a holder class that Java initialises on the first create call.
 */
package com.garderix.planner.screens.choosearea.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PluginChooseAreaViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PluginChooseAreaViewModelImpl_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws at once if the module method ever returns null, because Dagger forbids null results
    // from provides methods.
    return Preconditions.checkNotNullFromProvides(PluginChooseAreaViewModelImpl_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final PluginChooseAreaViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new PluginChooseAreaViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
