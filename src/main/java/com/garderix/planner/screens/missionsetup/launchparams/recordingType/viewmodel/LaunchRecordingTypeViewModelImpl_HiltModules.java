/*
 * Registers LaunchRecordingTypeViewModelImpl with Hilt in two places. BindsModule is installed in
 * the view model component and binds the instance into the HiltViewModelMap under its class.
 * KeyModule is installed in the activity-retained component and adds the same class key to the key
 * set. Both use a lazy class key, which names the class by a string.
 */
package com.garderix.planner.screens.missionsetup.launchparams.recordingType.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class LaunchRecordingTypeViewModelImpl_HiltModules {
  private LaunchRecordingTypeViewModelImpl_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(
        LaunchRecordingTypeViewModelImpl.class
    )
    @HiltViewModelMap
    public abstract ViewModel binds(LaunchRecordingTypeViewModelImpl vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(
        LaunchRecordingTypeViewModelImpl.class
    )
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The returned true is only a marker; what matters is that the key is present in the set.
      return true;
    }
  }
}
