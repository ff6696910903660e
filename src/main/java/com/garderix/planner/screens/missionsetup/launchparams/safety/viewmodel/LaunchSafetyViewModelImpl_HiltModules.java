package com.garderix.planner.screens.missionsetup.launchparams.safety.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class LaunchSafetyViewModelImpl_HiltModules {
  private LaunchSafetyViewModelImpl_HiltModules() {
  }

  /**
   * Adds the view model to the ViewModel map under a class-name key, so the class is loaded only
   * when it is looked up.
   */
  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(LaunchSafetyViewModelImpl.class)
    public abstract ViewModel binds(LaunchSafetyViewModelImpl vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Marks the class as having a binding. Only the key's presence matters, and the value is
     * always true.
     */
    @Provides
    @IntoMap
    @LazyClassKey(LaunchSafetyViewModelImpl.class)
    public static boolean provide() {
      return true;
    }
  }
}
