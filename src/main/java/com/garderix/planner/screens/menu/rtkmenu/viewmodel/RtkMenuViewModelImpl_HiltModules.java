/*
 * Registers RtkMenuViewModelImpl with Hilt's view model lookup in two parts. A binding maps the
 * class key to the instance inside each view model component. A key-set entry, installed in the
 * activity-retained component, marks the class as a known view model before any instance exists.
 */
package com.garderix.planner.screens.menu.rtkmenu.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class RtkMenuViewModelImpl_HiltModules {
  private RtkMenuViewModelImpl_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(RtkMenuViewModelImpl.class)
    @HiltViewModelMap
    public abstract ViewModel binds(RtkMenuViewModelImpl vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(RtkMenuViewModelImpl.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The true value is only a marker; what counts is that the class key is present in the set.
      return true;
    }
  }
}
