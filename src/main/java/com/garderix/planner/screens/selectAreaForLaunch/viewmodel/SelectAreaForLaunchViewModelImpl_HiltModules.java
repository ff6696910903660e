/*
 * Registers SelectAreaForLaunchViewModelImpl with Hilt's view model support through two modules
 * keyed by the same class. KeyModule, installed in the activity-retained component, adds the class
 * to the key set that marks it as a Hilt view model. BindsModule, installed in the view model
 * component, maps that key to the injected implementation as a ViewModel.
 */
package com.garderix.planner.screens.selectAreaForLaunch.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SelectAreaForLaunchViewModelImpl_HiltModules {
  /**
   * The private constructor keeps this class a holder for the nested modules only.
   */
  private SelectAreaForLaunchViewModelImpl_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SelectAreaForLaunchViewModelImpl.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Placeholder value; only the map key matters.
      return true;
    }
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SelectAreaForLaunchViewModelImpl.class)
    @HiltViewModelMap
    public abstract ViewModel binds(SelectAreaForLaunchViewModelImpl viewModel);
  }
}
