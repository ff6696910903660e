package com.garderix.planner.screens.main.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MainScreenViewModelImpl_HiltModules {
  private MainScreenViewModelImpl_HiltModules() {
  }

  /**
   * Puts the view model into the ViewModel map keyed by its class, so it can be created on
   * request.
   */
  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(MainScreenViewModelImpl.class)
    public abstract ViewModel binds(MainScreenViewModelImpl vm);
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
    @LazyClassKey(MainScreenViewModelImpl.class)
    public static boolean provide() {
      return true;
    }
  }
}
