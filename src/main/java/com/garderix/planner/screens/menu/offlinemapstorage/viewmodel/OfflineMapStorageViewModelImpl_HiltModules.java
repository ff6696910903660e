package com.garderix.planner.screens.menu.offlinemapstorage.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Holds the two modules only. The private constructor prevents instances.
 */
public final class OfflineMapStorageViewModelImpl_HiltModules {
  private OfflineMapStorageViewModelImpl_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Adds the view model to the ViewModel map under its class key, so it can be looked up and
     * created by class.
     */
    @Binds
    @IntoMap
    @LazyClassKey(OfflineMapStorageViewModelImpl.class)
    public abstract ViewModel binds(OfflineMapStorageViewModelImpl vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Registers the class key in the key map. The value is always true, so only the key's presence
     * matters.
     */
    @Provides
    @IntoMap
    @LazyClassKey(OfflineMapStorageViewModelImpl.class)
    public static boolean provide() {
      return true;
    }
  }
}
