/*
 * Registers LaunchSafetyViewModelImpl with Hilt's view model lookup through two modules keyed by
 * the same class. BindsModule, installed in the view model component, maps that class to the
 * instance as a ViewModel. KeyModule, installed in the activity-retained component, adds the class
 * to the key set.
 */
package com.garderix.planner.screens.missionsetup.launchparams.safety.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class LaunchSafetyViewModelImpl_HiltModules {
  private LaunchSafetyViewModelImpl_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(LaunchSafetyViewModelImpl.class)
    @HiltViewModelMap
    public abstract ViewModel binds(LaunchSafetyViewModelImpl vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The returned true only marks that the key is present; the class key is what the key set
     * records.
     */
    @Provides
    @IntoMap
    @LazyClassKey(LaunchSafetyViewModelImpl.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
