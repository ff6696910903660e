/*
 * Registers OnboardingViewModelImpl with Hilt's ViewModel lookup in two halves. BindsModule,
 * installed in ViewModelComponent, adds the instance to a map keyed by the class. KeyModule,
 * installed in ActivityRetainedComponent, adds the same class key to the key set Hilt checks to
 * decide whether a requested ViewModel class is one it provides. Both halves must use the same
 * key, or the ViewModel is either not recognised or cannot be built.
 */
package com.garderix.planner.screens.onborading.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class OnboardingViewModelImpl_HiltModules {
  private OnboardingViewModelImpl_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(OnboardingViewModelImpl.class)
    @HiltViewModelMap
    public abstract ViewModel binds(OnboardingViewModelImpl vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(OnboardingViewModelImpl.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The boolean value carries no meaning; only the presence of the key in the set matters.
      return true;
    }
  }
}
