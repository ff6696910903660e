package com.garderix.planner.screens.maptools.celltower.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CellTowerViewModelImpl_HiltModules {
  private CellTowerViewModelImpl_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * Adds this view model to the ViewModel map under its class key.
     */
    @Binds
    @IntoMap
    @LazyClassKey(CellTowerViewModelImpl.class)
    public abstract ViewModel binds(CellTowerViewModelImpl vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Uses the same class key with a constant true, marking the view model as available without
     * building it.
     */
    @Provides
    @IntoMap
    @LazyClassKey(CellTowerViewModelImpl.class)
    public static boolean provide() {
      return true;
    }
  }
}
