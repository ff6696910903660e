package com.garderix.planner.screens.menu.flightlogs.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Registers FlightLogsViewModelImpl twice under the same class key: once as a key entry and once
 * as a ViewModel binding.
 */
public final class FlightLogsViewModelImpl_HiltModules {
  private FlightLogsViewModelImpl_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(FlightLogsViewModelImpl.class)
    public static boolean provide() {
      // Only the key's presence matters; the value is always true.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds the concrete class as a ViewModel under the same key.
     */
    @Binds
    @IntoMap
    @LazyClassKey(FlightLogsViewModelImpl.class)
    public abstract ViewModel binds(FlightLogsViewModelImpl vm);
  }
}
