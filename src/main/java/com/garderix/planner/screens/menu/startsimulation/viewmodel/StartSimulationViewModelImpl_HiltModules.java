/*
 * Registers StartSimulationViewModelImpl with Hilt. BindsModule maps the class key to the view
 * model binding inside ViewModelComponent. KeyModule adds the same key to a key set in the
 * activity-retained component, so Hilt knows the class is injectable before building it.
 */
package com.garderix.planner.screens.menu.startsimulation.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class StartSimulationViewModelImpl_HiltModules {
  private StartSimulationViewModelImpl_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(StartSimulationViewModelImpl.class)
    @HiltViewModelMap
    public abstract ViewModel binds(StartSimulationViewModelImpl vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(StartSimulationViewModelImpl.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value true is only a marker; what matters is that the key is present.
      return true;
    }
  }
}
