/*
 * Registers UpdateHomeLocationViewModelImpl with Hilt's view-model map in two halves that share
 * one class key. BindsModule maps the class to its instance inside ViewModelComponent, while
 * KeyModule records the key in ActivityRetainedComponent.
 */
package com.garderix.planner.screens.menu.updatehomeposition.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class UpdateHomeLocationViewModelImpl_HiltModules {
  private UpdateHomeLocationViewModelImpl_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Exposes the concrete view model as a ViewModel in the class-keyed map from which it is built
     * on request.
     */
    @Binds
    @IntoMap
    @LazyClassKey(UpdateHomeLocationViewModelImpl.class)
    @HiltViewModelMap
    public abstract ViewModel binds(UpdateHomeLocationViewModelImpl vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(UpdateHomeLocationViewModelImpl.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only the key's presence matters here, and the value is always true.
      return true;
    }
  }
}
