/*
 * Registers LocationRequestViewModelImpl with Hilt's view model lookup through two Dagger modules.
 * One maps the class key to the view model instance inside the view model component. The other
 * adds the same key to the key set at activity-retained scope.
 */
package com.garderix.planner.screens.locationrequest.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class LocationRequestViewModelImpl_HiltModules {
  private LocationRequestViewModelImpl_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(LocationRequestViewModelImpl.class)
    @HiltViewModelMap
    public abstract ViewModel binds(LocationRequestViewModelImpl viewModel);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(LocationRequestViewModelImpl.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value is constant; only the map key matters, because its presence marks the class as a
      // Hilt view model.
      return true;
    }
  }
}
