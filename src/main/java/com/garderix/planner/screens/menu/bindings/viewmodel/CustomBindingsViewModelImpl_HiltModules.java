/*
 * Registers CustomBindingsViewModelImpl with Hilt in two places. BindsModule puts the instance
 * into the view model map, keyed by its class. KeyModule adds the same class key to a key set in
 * the activity-retained scope.
 */
package com.garderix.planner.screens.menu.bindings.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CustomBindingsViewModelImpl_HiltModules {
  /**
   * Private, because the class only groups the two nested modules.
   */
  private CustomBindingsViewModelImpl_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Dagger implements this abstract method itself, exposing the injected view model as a plain
     * ViewModel under its class key.
     */
    @Binds
    @IntoMap
    @LazyClassKey(CustomBindingsViewModelImpl.class)
    @HiltViewModelMap
    public abstract ViewModel binds(CustomBindingsViewModelImpl viewmodel);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The value is always the constant true; the class key is what enters the key set.
     */
    @Provides
    @IntoMap
    @LazyClassKey(CustomBindingsViewModelImpl.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
