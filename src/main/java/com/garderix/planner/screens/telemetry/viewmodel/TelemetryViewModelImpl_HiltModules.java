/*
 * Registers TelemetryViewModelImpl with Hilt's view-model lookup in two halves. BindsModule adds
 * the instance to the ViewModelComponent's ViewModel map. KeyModule adds a key-only entry to the
 * ActivityRetainedComponent's key set. Both entries use the same lazy class key, so they must stay
 * in step.
 */
package com.garderix.planner.screens.telemetry.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class TelemetryViewModelImpl_HiltModules {
  private TelemetryViewModelImpl_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(TelemetryViewModelImpl.class)
    @HiltViewModelMap
    public abstract ViewModel binds(TelemetryViewModelImpl viewModel);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(TelemetryViewModelImpl.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only the key's presence in the set matters; the returned value itself carries no meaning.
      return true;
    }
  }
}
