package com.garderix.planner.screens.maptools.celltower.antenna.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Groups the map bindings that let CTAntennaViewModelImpl be created by its class key.
 */
public final class CTAntennaViewModelImpl_HiltModules {
  private CTAntennaViewModelImpl_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CTAntennaViewModelImpl.class)
    public abstract ViewModel binds(CTAntennaViewModelImpl vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Marks the class in the key map. The value is always true; only the entry's presence matters.
     */
    @Provides
    @IntoMap
    @LazyClassKey(CTAntennaViewModelImpl.class)
    public static boolean provide() {
      return true;
    }
  }
}
