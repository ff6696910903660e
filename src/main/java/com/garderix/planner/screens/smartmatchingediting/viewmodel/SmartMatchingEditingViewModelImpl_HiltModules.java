/*
 * Registers SmartMatchingEditingViewModelImpl with Hilt's view-model lookup in two halves:
 * BindsModule, installed in the ViewModelComponent, maps the class key to the instance typed as
 * ViewModel, while KeyModule, installed in the ActivityRetainedComponent, adds the same class key
 * to the HiltViewModelMap key set.
 */
package com.garderix.planner.screens.smartmatchingediting.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SmartMatchingEditingViewModelImpl_HiltModules {
  /**
   * Private constructor: the outer class only groups the two nested modules.
   */
  private SmartMatchingEditingViewModelImpl_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SmartMatchingEditingViewModelImpl.class)
    @HiltViewModelMap
    public abstract ViewModel binds(SmartMatchingEditingViewModelImpl viewModel);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Returns true on every call; the entry it contributes is keyed by the
     * SmartMatchingEditingViewModelImpl class.
     */
    @Provides
    @IntoMap
    @LazyClassKey(SmartMatchingEditingViewModelImpl.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
