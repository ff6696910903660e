/*
 * Registers ManageManualWaypointViewModelImpl with Hilt's view model lookup through two modules.
 * BindsModule, installed in the view model component, maps the class key to the concrete instance
 * as a ViewModel. KeyModule, installed in the activity-retained component, adds the same class key
 * with the value true to the set of known keys. Both use the same key so the two maps line up.
 */
package com.garderix.planner.screens.missioncreation.manualwaypoint.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ManageManualWaypointViewModelImpl_HiltModules {
  private ManageManualWaypointViewModelImpl_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ManageManualWaypointViewModelImpl.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ManageManualWaypointViewModelImpl vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ManageManualWaypointViewModelImpl.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
