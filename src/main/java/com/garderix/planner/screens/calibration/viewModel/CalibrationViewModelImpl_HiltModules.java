/*
 * Registers CalibrationViewModelImpl with Hilt under a lazy class key in two places: KeyModule
 * adds the key to the view model key set, and BindsModule maps that key to the view model
 * instance.
 */
package com.garderix.planner.screens.calibration.viewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CalibrationViewModelImpl_HiltModules {
  /**
   * Private, because the class only groups the two modules.
   */
  private CalibrationViewModelImpl_HiltModules() {
  }

  /**
   * Installed in ActivityRetainedComponent, the parent of the ViewModelComponent that BindsModule
   * uses.
   */
  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CalibrationViewModelImpl.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The key set uses only the key, so the value is always true.
      return true;
    }
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Needs no body: Dagger stores its argument in the ViewModel map under the same lazy key.
     */
    @Binds
    @IntoMap
    @LazyClassKey(CalibrationViewModelImpl.class)
    @HiltViewModelMap
    public abstract ViewModel binds(CalibrationViewModelImpl calibrationViewModelImpl);
  }
}
