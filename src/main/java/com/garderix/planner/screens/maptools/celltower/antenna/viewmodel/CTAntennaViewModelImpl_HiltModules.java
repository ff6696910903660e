/*
 * Registers CTAntennaViewModelImpl with Hilt's view-model lookup. BindsModule, in
 * ViewModelComponent, adds the implementation to the ViewModel map under its class key. KeyModule,
 * in ActivityRetainedComponent, adds the same key to the key set with the value true, so the class
 * is known to be injectable.
 */
package com.garderix.planner.screens.maptools.celltower.antenna.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CTAntennaViewModelImpl_HiltModules {
  private CTAntennaViewModelImpl_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds exposes the implementation as ViewModel without extra code. LazyClassKey keys the
     * entry by the class's name rather than by a loaded Class.
     */
    @Binds
    @IntoMap
    @LazyClassKey(CTAntennaViewModelImpl.class)
    @HiltViewModelMap
    public abstract ViewModel binds(CTAntennaViewModelImpl vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CTAntennaViewModelImpl.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value is always true, because only the key's presence in the set is used.
      return true;
    }
  }
}
