package com.garderix.planner.screens.about.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Groups the two modules that register AboutViewModelImpl under its class key.
 */
public final class AboutViewModelImpl_HiltModules {
  private AboutViewModelImpl_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * Adds the view model to the ViewModel map under its class key.
     */
    @Binds
    @IntoMap
    @LazyClassKey(AboutViewModelImpl.class)
    public abstract ViewModel binds(AboutViewModelImpl vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Marks the same class key as present with the value true.
     */
    @Provides
    @IntoMap
    @LazyClassKey(AboutViewModelImpl.class)
    public static boolean provide() {
      return true;
    }
  }
}
