package com.garderix.planner.screens.menu.syncdetails.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SyncDetailsViewModelImpl_HiltModules {
  private SyncDetailsViewModelImpl_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Adds the view model to Hilt's ViewModel map, keyed by its class name.
     */
    @Binds
    @IntoMap
    @LazyClassKey(SyncDetailsViewModelImpl.class)
    public abstract ViewModel binds(SyncDetailsViewModelImpl vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Registers SyncDetailsViewModelImpl as a Hilt view model key. Only the key matters; the value
     * is always true.
     */
    @Provides
    @IntoMap
    @LazyClassKey(SyncDetailsViewModelImpl.class)
    public static boolean provide() {
      return true;
    }
  }
}
