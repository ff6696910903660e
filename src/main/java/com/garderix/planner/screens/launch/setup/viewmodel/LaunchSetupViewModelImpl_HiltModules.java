/*
 * Registers LaunchSetupViewModelImpl with Hilt's view model lookup under its fully qualified class
 * name. BindsModule, installed in the ViewModelComponent, maps that key to the view model as a
 * ViewModel. KeyModule, installed in the ActivityRetainedComponent, contributes the same key to
 * the HiltViewModelMap key set.
 */
package com.garderix.planner.screens.launch.setup.viewmodel;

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

public final class LaunchSetupViewModelImpl_HiltModules {
  private LaunchSetupViewModelImpl_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.garderix.planner.screens.launch.setup.viewmodel.LaunchSetupViewModelImpl")
    @HiltViewModelMap
    public abstract ViewModel binds(LaunchSetupViewModelImpl vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Returns the same string as the StringKey above; both must change together if the class is
     * moved or renamed.
     */
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.garderix.planner.screens.launch.setup.viewmodel.LaunchSetupViewModelImpl";
    }
  }
}
