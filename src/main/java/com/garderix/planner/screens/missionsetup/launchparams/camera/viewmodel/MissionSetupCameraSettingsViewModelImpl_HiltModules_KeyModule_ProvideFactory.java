/*
 * Exposes the KeyModule boolean through Dagger's Factory interface. get forwards to provide, which
 * returns KeyModule.provide(), so every call yields true.
 */
package com.garderix.planner.screens.missionsetup.launchparams.camera.viewmodel;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class MissionSetupCameraSettingsViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MissionSetupCameraSettingsViewModelImpl_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MissionSetupCameraSettingsViewModelImpl_HiltModules.KeyModule.provide();
  }

  // Holds one shared, stateless factory instance. It is created on the first create call, when
  // this holder class is initialized.
  private static final class InstanceHolder {
    static final MissionSetupCameraSettingsViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new MissionSetupCameraSettingsViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
