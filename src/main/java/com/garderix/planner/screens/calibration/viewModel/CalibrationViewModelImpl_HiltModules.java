package com.garderix.planner.screens.calibration.viewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CalibrationViewModelImpl_HiltModules {
  private CalibrationViewModelImpl_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Enters true under this class key, so the key set lists CalibrationViewModelImpl.
     */
    @Provides
    @IntoMap
    @LazyClassKey(CalibrationViewModelImpl.class)
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds the implementation as a ViewModel under the same class key.
     */
    @Binds
    @IntoMap
    @LazyClassKey(CalibrationViewModelImpl.class)
    public abstract ViewModel binds(CalibrationViewModelImpl calibrationViewModelImpl);
  }
}
