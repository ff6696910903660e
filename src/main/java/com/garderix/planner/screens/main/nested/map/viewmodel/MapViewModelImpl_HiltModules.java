/*
 * Registers MapViewModelImpl with Hilt's view model lookup in two parts. BindsModule puts the
 * instance into a ViewModel map in the view model component, and KeyModule adds the same class
 * name to a string key set in the activity-retained component.
 */
package com.garderix.planner.screens.main.nested.map.viewmodel;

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

public final class MapViewModelImpl_HiltModules {
  private MapViewModelImpl_HiltModules() {}

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {}

    /**
     * This map key and the string returned by KeyModule.provide must name the same class. A rename
     * of the class or package needs both strings updated.
     */
    @Binds
    @IntoMap
    @StringKey("com.garderix.planner.screens.main.nested.map.viewmodel.MapViewModelImpl")
    @HiltViewModelMap
    public abstract ViewModel binds(MapViewModelImpl vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.garderix.planner.screens.main.nested.map.viewmodel.MapViewModelImpl";
    }
  }
}
