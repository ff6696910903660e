/*
 * Registers MainScreenViewModelImpl with Hilt's view-model lookup in two parts. BindsModule,
 * installed in ViewModelComponent, adds the implementation to the ViewModel map under its class
 * key. KeyModule, installed in ActivityRetainedComponent, adds the same key to the key set with
 * the value true, marking the class as injectable.
 */
package com.garderix.planner.screens.main.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MainScreenViewModelImpl_HiltModules {
  private MainScreenViewModelImpl_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds exposes the implementation as ViewModel without a separate factory method.
     * LazyClassKey keys the entry by the class's name rather than by a loaded Class.
     */
    @Binds
    @IntoMap
    @LazyClassKey(MainScreenViewModelImpl.class)
    @HiltViewModelMap
    public abstract ViewModel binds(MainScreenViewModelImpl vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MainScreenViewModelImpl.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value is always true; only the presence of the key in the set matters.
      return true;
    }
  }
}
