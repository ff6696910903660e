package com.garderix.planner.screens.main.nested.connection.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Holds the two modules for ConnectionViewModelImpl and cannot be instantiated.
 */
public final class ConnectionViewModelImpl_HiltModules {
  private ConnectionViewModelImpl_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Places ConnectionViewModelImpl in the ViewModel map under a class key that is resolved
     * lazily by name.
     */
    @Binds
    @IntoMap
    @LazyClassKey(ConnectionViewModelImpl.class)
    public abstract ViewModel binds(ConnectionViewModelImpl viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds the same class key to a Boolean map. The value is always true.
     */
    @Provides
    @IntoMap
    @LazyClassKey(ConnectionViewModelImpl.class)
    public static boolean provide() {
      return true;
    }
  }
}
