/*
 * Registers SystemStatusViewModelImpl with Hilt's view model lookup, keyed by its fully qualified
 * class name. The abstract BindsModule, installed in the ViewModelComponent, binds the view model
 * into the HiltViewModelMap under that key. KeyModule, installed in the ActivityRetainedComponent,
 * adds the identical string to the key set.
 */
package com.garderix.planner.screens.launch.systemstatus.viewmodel;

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

public final class SystemStatusViewModelImpl_HiltModules {
  private SystemStatusViewModelImpl_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.garderix.planner.screens.launch.systemstatus.viewmodel.SystemStatusViewModelImpl")
    @HiltViewModelMap
    public abstract ViewModel binds(SystemStatusViewModelImpl vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Must return exactly the StringKey string used in BindsModule so that the key set and the map
     * line up.
     */
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.garderix.planner.screens.launch.systemstatus.viewmodel.SystemStatusViewModelImpl";
    }
  }
}
