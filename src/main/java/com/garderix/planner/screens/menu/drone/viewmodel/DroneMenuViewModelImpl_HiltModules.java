package com.garderix.planner.screens.menu.drone.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class DroneMenuViewModelImpl_HiltModules {
  private DroneMenuViewModelImpl_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This map key and the string returned by KeyModule.provide() must both equal the class's full
     * name. Moving or renaming the class means updating both strings.
     */
    @Binds
    @IntoMap
    @StringKey("com.garderix.planner.screens.menu.drone.viewmodel.DroneMenuViewModelImpl")
    public abstract ViewModel binds(DroneMenuViewModelImpl vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.garderix.planner.screens.menu.drone.viewmodel.DroneMenuViewModelImpl";
    }
  }
}
