/*
 * Registers AppTypeViewModelImpl with Hilt's view model lookup in two halves. BindsModule,
 * installed in the view model component, puts the concrete class into the map of ViewModel
 * bindings, keyed by its class. KeyModule, installed in the activity-retained component, adds the
 * same class key to the set of known keys.
 */
package com.garderix.planner.screens.apptype.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AppTypeViewModelImpl_HiltModules {
  private AppTypeViewModelImpl_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AppTypeViewModelImpl.class)
    @HiltViewModelMap
    public abstract ViewModel binds(AppTypeViewModelImpl vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AppTypeViewModelImpl.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value is only a marker; what matters is that the key is present in the map.
      return true;
    }
  }
}
