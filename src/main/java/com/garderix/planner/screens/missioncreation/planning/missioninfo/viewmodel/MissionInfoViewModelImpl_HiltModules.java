/*
 * Registers MissionInfoViewModelImpl as a Hilt view model through two Dagger modules that share
 * one lazy class key. BindsModule, installed in ViewModelComponent, puts the view model into the
 * HiltViewModelMap so it can be built on request. KeyModule, installed in
 * ActivityRetainedComponent, adds the same key to the view-model key set.
 */
package com.garderix.planner.screens.missioncreation.planning.missioninfo.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MissionInfoViewModelImpl_HiltModules {
  private MissionInfoViewModelImpl_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(MissionInfoViewModelImpl.class)
    @HiltViewModelMap
    public abstract ViewModel binds(MissionInfoViewModelImpl vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MissionInfoViewModelImpl.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value is fixed at true, because the entry exists to place the class key in the key
      // set.
      return true;
    }
  }
}
