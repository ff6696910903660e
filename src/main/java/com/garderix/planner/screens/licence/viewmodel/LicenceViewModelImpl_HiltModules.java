/*
 * Registers LicenceViewModelImpl with Hilt. BindsModule maps its class key to the concrete
 * instance in the ViewModel component. KeyModule adds that key to the key set in the
 * activity-retained component.
 */
package com.garderix.planner.screens.licence.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class LicenceViewModelImpl_HiltModules {
  /**
   * Private so the grouping class is never instantiated.
   */
  private LicenceViewModelImpl_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * A lookup by LicenceViewModelImpl.class in the ViewModel map resolves to this concrete
     * instance through this binding.
     */
    @Binds
    @IntoMap
    @LazyClassKey(LicenceViewModelImpl.class)
    @HiltViewModelMap
    public abstract ViewModel binds(LicenceViewModelImpl vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Puts the class key into the key set held by the longer-lived activity-retained component.
     */
    @Provides
    @IntoMap
    @LazyClassKey(LicenceViewModelImpl.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The entry's presence is what counts; the value is a fixed true.
      return true;
    }
  }
}
