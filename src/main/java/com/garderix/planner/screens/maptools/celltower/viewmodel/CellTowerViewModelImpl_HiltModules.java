/*
 * Registers the cell tower view model with Hilt through two modules: one binds the instance into
 * the view model map of ViewModelComponent, and the other adds its class key to the key set in
 * ActivityRetainedComponent.
 */
package com.garderix.planner.screens.maptools.celltower.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CellTowerViewModelImpl_HiltModules {
  private CellTowerViewModelImpl_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * Keyed lazily by class, so the map key is the class name rather than a loaded class object.
     */
    @Binds
    @IntoMap
    @LazyClassKey(CellTowerViewModelImpl.class)
    @HiltViewModelMap
    public abstract ViewModel binds(CellTowerViewModelImpl vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CellTowerViewModelImpl.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only the presence of the key matters; the value is always true.
      return true;
    }
  }
}
