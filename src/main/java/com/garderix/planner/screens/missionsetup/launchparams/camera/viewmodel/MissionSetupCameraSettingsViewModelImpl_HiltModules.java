/*
 * Registers MissionSetupCameraSettingsViewModelImpl with Hilt's view model map. BindsModule maps
 * the class key to the instance as a ViewModel in the view model component. KeyModule adds the
 * same class key to the key set in the activity retained component.
 */
package com.garderix.planner.screens.missionsetup.launchparams.camera.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MissionSetupCameraSettingsViewModelImpl_HiltModules {
  private MissionSetupCameraSettingsViewModelImpl_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @LazyClassKey(MissionSetupCameraSettingsViewModelImpl.class)
    @IntoMap
    @HiltViewModelMap
    public abstract ViewModel binds(MissionSetupCameraSettingsViewModelImpl viewmodel);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The returned true only marks the key as present; the set is read for its keys, not for this
     * value.
     */
    @Provides
    @LazyClassKey(MissionSetupCameraSettingsViewModelImpl.class)
    @IntoMap
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
