/*
 * Registers ThreeDViewModelImpl with Hilt in two halves. BindsModule, installed in the ViewModel
 * component, maps the instance as a ViewModel under its class-name string. KeyModule, installed in
 * the activity-retained component, adds that same string to Hilt's ViewModel key set, so the two
 * strings must match exactly.
 */
package com.garderix.planner.screens.main.nested.threeD.viewmodel;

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

public final class ThreeDViewModelImpl_HiltModules {
  private ThreeDViewModelImpl_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.garderix.planner.screens.main.nested.threeD.viewmodel.ThreeDViewModelImpl")
    @HiltViewModelMap
    public abstract ViewModel binds(ThreeDViewModelImpl vm);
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
      return "com.garderix.planner.screens.main.nested.threeD.viewmodel.ThreeDViewModelImpl";
    }
  }
}
