/*
 * Registers InspectionStatisticsViewModelImpl with Hilt's view model lookup through two Dagger
 * modules that share one class key. KeyModule, in the activity-retained component, adds the class
 * to the key set of known view models. BindsModule, in the view model component, maps the same key
 * to the instance, so the instance is served as a ViewModel.
 */
package com.garderix.planner.screens.inspectionstatistics.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class InspectionStatisticsViewModelImpl_HiltModules {
  private InspectionStatisticsViewModelImpl_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(InspectionStatisticsViewModelImpl.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only the map entry's key matters here, so the value is a constant.
      return true;
    }
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(InspectionStatisticsViewModelImpl.class)
    @HiltViewModelMap
    public abstract ViewModel binds(InspectionStatisticsViewModelImpl vm);
  }
}
