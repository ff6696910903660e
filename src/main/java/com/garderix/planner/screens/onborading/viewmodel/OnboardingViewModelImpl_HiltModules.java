package com.garderix.planner.screens.onborading.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Holds the two modules that register OnboardingViewModelImpl; the private constructor prevents
 * instances.
 */
public final class OnboardingViewModelImpl_HiltModules {
  private OnboardingViewModelImpl_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Adds the view model to the ViewModel map under its class key.
     */
    @Binds
    @IntoMap
    @LazyClassKey(OnboardingViewModelImpl.class)
    public abstract ViewModel binds(OnboardingViewModelImpl vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Marks the class as present in the key map.
     */
    @Provides
    @IntoMap
    @LazyClassKey(OnboardingViewModelImpl.class)
    public static boolean provide() {
      return true;
    }
  }
}
