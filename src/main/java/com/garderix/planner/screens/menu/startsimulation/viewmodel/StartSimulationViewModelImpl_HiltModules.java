package com.garderix.planner.screens.menu.startsimulation.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * BindsModule maps the view model class into the ViewModel multibinding. KeyModule adds the same
 * class key with the value true, marking the class as available.
 */
public final class StartSimulationViewModelImpl_HiltModules {
  private StartSimulationViewModelImpl_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(StartSimulationViewModelImpl.class)
    public abstract ViewModel binds(StartSimulationViewModelImpl vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(StartSimulationViewModelImpl.class)
    public static boolean provide() {
      return true;
    }
  }
}
