/*
 * Registers PayloadConnectionViewModelImpl with Hilt's ViewModel lookup in two halves.
 * BindsModule, in ViewModelComponent, places the instance in a map keyed by the class. KeyModule,
 * in ActivityRetainedComponent, puts the same class key into the key set Hilt consults to decide
 * whether a requested ViewModel class is one it provides. The two keys must match, or the
 * ViewModel is either not recognised or cannot be built.
 */
package com.garderix.planner.screens.payloadconnection.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PayloadConnectionViewModelImpl_HiltModules {
  private PayloadConnectionViewModelImpl_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PayloadConnectionViewModelImpl.class)
    @HiltViewModelMap
    public abstract ViewModel binds(PayloadConnectionViewModelImpl vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PayloadConnectionViewModelImpl.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only the key's presence in the set matters; the true value itself is never interpreted.
      return true;
    }
  }
}
