/*
 * Registers DroneMenuViewModelImpl with Hilt's view model lookup in two parts. BindsModule puts
 * the instance into the ViewModel map inside ViewModelComponent. KeyModule adds the same
 * class-name string to the key set inside ActivityRetainedComponent. Both strings must stay
 * identical for the entry to be matched.
 */
package com.garderix.planner.screens.menu.drone.viewmodel;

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

public final class DroneMenuViewModelImpl_HiltModules {
  /**
   * The private constructor means this class only groups the two modules and is never
   * instantiated.
   */
  private DroneMenuViewModelImpl_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.garderix.planner.screens.menu.drone.viewmodel.DroneMenuViewModelImpl")
    @HiltViewModelMap
    public abstract ViewModel binds(DroneMenuViewModelImpl vm);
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
      // Must equal the StringKey on BindsModule.binds.
      return "com.garderix.planner.screens.menu.drone.viewmodel.DroneMenuViewModelImpl";
    }
  }
}
