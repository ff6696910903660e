/*
 * Registers ConnectionViewModelImpl with Hilt's view-model lookup in two parts. BindsModule adds
 * the instance to the qualified ViewModel map in the view-model component. KeyModule adds the
 * class key to the key set in the activity-retained component.
 */
package com.garderix.planner.screens.main.nested.connection.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ConnectionViewModelImpl_HiltModules {
  private ConnectionViewModelImpl_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map key is the class name, which is resolved lazily rather than through a class literal.
     */
    @Binds
    @IntoMap
    @LazyClassKey(ConnectionViewModelImpl.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ConnectionViewModelImpl viewModel);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The returned true only marks presence, and the class key is what lists the view model as
     * available.
     */
    @Provides
    @IntoMap
    @LazyClassKey(ConnectionViewModelImpl.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
