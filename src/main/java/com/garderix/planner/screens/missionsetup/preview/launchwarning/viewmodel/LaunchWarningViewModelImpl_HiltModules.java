/*
 * Registers LaunchWarningViewModelImpl with Hilt's view model lookup in two halves. BindsModule,
 * installed in the ViewModelComponent, puts the implementation into a map of ViewModels under its
 * class key. KeyModule, installed in the ActivityRetainedComponent, adds the same class key to the
 * key set. Both use the same LazyClassKey, so the key in the set matches the entry in the map.
 */
package com.garderix.planner.screens.missionsetup.preview.launchwarning.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class LaunchWarningViewModelImpl_HiltModules {
  private LaunchWarningViewModelImpl_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(LaunchWarningViewModelImpl.class)
    @HiltViewModelMap
    public abstract ViewModel binds(LaunchWarningViewModelImpl vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(LaunchWarningViewModelImpl.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value is a constant; the entry's key is what carries meaning.
      return true;
    }
  }
}
