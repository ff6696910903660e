/*
 * Supplies the boolean key-set entry for MissionPreviewViewModelImpl. Both get() and provide() end
 * in KeyModule.provide(), which always returns true.
 */
package com.garderix.planner.screens.missionsetup.preview.viewmodel;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class MissionPreviewViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxing the primitive true yields Boolean.TRUE on every call.
    return provide();
  }

  public static MissionPreviewViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    // All callers share one instance, created when InstanceHolder is first initialised. Class
    // initialisation happens once, even when create is called concurrently. Sharing works because
    // the factory has no fields.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MissionPreviewViewModelImpl_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final MissionPreviewViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new MissionPreviewViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
