/*
 * Registers LaunchRecordingTypeViewModelImpl with Hilt's view-model lookup. BindsModule, installed
 * in ViewModelComponent, maps a string key to the instance. KeyModule, installed in
 * ActivityRetainedComponent, adds that same key string to a key set.
 */
package com.garderix.planner.screens.launch.setup.pages.setttings.details.recordingType.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class LaunchRecordingTypeViewModelImpl_HiltModules {
  private LaunchRecordingTypeViewModelImpl_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.garderix.planner.screens.launch.setup.pages.setttings.details.recordingType.viewmodel.LaunchRecordingTypeViewModelImpl")
    @HiltViewModelMap
    public abstract ViewModel binds(LaunchRecordingTypeViewModelImpl vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.garderix.planner.screens.launch.setup.pages.setttings.details.recordingType.viewmodel.LaunchRecordingTypeViewModelImpl";
    }
  }
}
