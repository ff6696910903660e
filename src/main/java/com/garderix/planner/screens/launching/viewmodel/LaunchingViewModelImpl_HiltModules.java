/*
 * Registers LaunchingViewModelImpl with Hilt through two modules. BindsModule lives in the
 * ViewModel component and maps the class key to the concrete instance. KeyModule lives in the
 * activity-retained component and adds the same class key to the key set.
 */
package com.garderix.planner.screens.launching.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class LaunchingViewModelImpl_HiltModules {
  /**
   * Private so the holder class cannot be instantiated; it only groups the two nested modules.
   */
  private LaunchingViewModelImpl_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * Exposes the concrete view model as a ViewModel entry keyed by its class, so a lookup by
     * LaunchingViewModelImpl.class resolves to this binding.
     */
    @Binds
    @IntoMap
    @LazyClassKey(LaunchingViewModelImpl.class)
    @HiltViewModelMap
    public abstract ViewModel binds(LaunchingViewModelImpl vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds the same class key to the key set in a longer-lived component, so the key is known
     * before any ViewModel component exists.
     */
    @Provides
    @IntoMap
    @LazyClassKey(LaunchingViewModelImpl.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only the presence of the entry matters here; the constant carries no other information.
      return true;
    }
  }
}
