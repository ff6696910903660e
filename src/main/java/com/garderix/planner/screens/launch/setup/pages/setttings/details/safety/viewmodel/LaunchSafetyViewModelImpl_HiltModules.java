/*
 * Registers LaunchSafetyViewModelImpl with Hilt's view model lookup in two halves keyed by the
 * same class-name string. BindsModule, installed in the ViewModelComponent, puts the view model
 * into the HiltViewModelMap map under that key. KeyModule, installed in the
 * ActivityRetainedComponent, adds the same string to the key set.
 */
package com.garderix.planner.screens.launch.setup.pages.setttings.details.safety.viewmodel;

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

public final class LaunchSafetyViewModelImpl_HiltModules {
  private LaunchSafetyViewModelImpl_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The StringKey must match KeyModule's string exactly, or the map entry and the key set stop
     * agreeing.
     */
    @Binds
    @IntoMap
    @StringKey("com.garderix.planner.screens.launch.setup.pages.setttings.details.safety.viewmodel.LaunchSafetyViewModelImpl")
    @HiltViewModelMap
    public abstract ViewModel binds(LaunchSafetyViewModelImpl vm);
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
      return "com.garderix.planner.screens.launch.setup.pages.setttings.details.safety.viewmodel.LaunchSafetyViewModelImpl";
    }
  }
}
