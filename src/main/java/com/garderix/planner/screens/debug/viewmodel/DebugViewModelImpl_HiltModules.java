package com.garderix.planner.screens.debug.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class DebugViewModelImpl_HiltModules {
  private DebugViewModelImpl_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Puts DebugViewModelImpl in Hilt's view model key set. Only the key's presence matters; the
     * value is always true.
     */
    @Provides
    @IntoMap
    @LazyClassKey(DebugViewModelImpl.class)
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * Adds DebugViewModelImpl to the ViewModel map under its class key.
     */
    @Binds
    @IntoMap
    @LazyClassKey(DebugViewModelImpl.class)
    public abstract ViewModel binds(DebugViewModelImpl vm);
  }
}
