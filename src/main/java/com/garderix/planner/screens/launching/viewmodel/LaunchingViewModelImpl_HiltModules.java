package com.garderix.planner.screens.launching.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class LaunchingViewModelImpl_HiltModules {
  private LaunchingViewModelImpl_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * Puts the view model into the ViewModel map under its class key; KeyModule must use the same
     * key.
     */
    @Binds
    @IntoMap
    @LazyClassKey(LaunchingViewModelImpl.class)
    public abstract ViewModel binds(LaunchingViewModelImpl vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The value true only marks the class key as present.
     */
    @Provides
    @IntoMap
    @LazyClassKey(LaunchingViewModelImpl.class)
    public static boolean provide() {
      return true;
    }
  }
}
