/*
 * Registers CustomGoogleLoginViewModelImpl with Hilt's view model lookup. One module, in the view
 * model component, maps the class key to the instance. The other, at activity-retained scope, adds
 * that key to the key set.
 */
package com.garderix.planner.screens.login.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CustomGoogleLoginViewModelImpl_HiltModules {
  private CustomGoogleLoginViewModelImpl_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CustomGoogleLoginViewModelImpl.class)
    @HiltViewModelMap
    public abstract ViewModel binds(CustomGoogleLoginViewModelImpl viewModel);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CustomGoogleLoginViewModelImpl.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Constant value; only the map key matters, marking CustomGoogleLoginViewModelImpl as a Hilt
      // view model.
      return true;
    }
  }
}
