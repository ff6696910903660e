package com.garderix.planner.screens.menu.updatehomeposition.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Holder only; the private constructor prevents instances.
 */
public final class UpdateHomeLocationViewModelImpl_HiltModules {
  private UpdateHomeLocationViewModelImpl_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Maps this class to the view model, so a class lookup yields this implementation.
     */
    @Binds
    @IntoMap
    @LazyClassKey(UpdateHomeLocationViewModelImpl.class)
    public abstract ViewModel binds(UpdateHomeLocationViewModelImpl vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Contributes true under the same key, marking the class as present.
     */
    @Provides
    @IntoMap
    @LazyClassKey(UpdateHomeLocationViewModelImpl.class)
    public static boolean provide() {
      return true;
    }
  }
}
