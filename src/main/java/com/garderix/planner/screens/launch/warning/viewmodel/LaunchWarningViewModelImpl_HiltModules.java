/*
 * Registers LaunchWarningViewModelImpl with Hilt's view model lookup in two halves. BindsModule,
 * installed in ViewModelComponent, puts the view model into a map under its fully qualified class
 * name. KeyModule, installed in ActivityRetainedComponent, adds the same string to a key set. The
 * two strings must stay identical and match the class's real name, or the map entry and the key
 * set no longer line up.
 */
package com.garderix.planner.screens.launch.warning.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class LaunchWarningViewModelImpl_HiltModules {
  /**
   * The private constructor leaves the class as a holder for its two nested modules.
   */
  private LaunchWarningViewModelImpl_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.garderix.planner.screens.launch.warning.viewmodel.LaunchWarningViewModelImpl")
    @HiltViewModelMap
    public abstract ViewModel binds(LaunchWarningViewModelImpl vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.garderix.planner.screens.launch.warning.viewmodel.LaunchWarningViewModelImpl";
    }
  }
}
