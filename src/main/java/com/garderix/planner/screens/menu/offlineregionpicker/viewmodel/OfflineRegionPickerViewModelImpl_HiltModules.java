/*
 * Registers OfflineRegionPickerViewModelImpl with Hilt's view model lookup through two Dagger
 * modules that use the same class key. BindsModule, installed in the view model component, adds
 * the instance to the ViewModel map. KeyModule, installed in the activity-retained component, adds
 * the same key to Hilt's key set.
 */
package com.garderix.planner.screens.menu.offlineregionpicker.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class OfflineRegionPickerViewModelImpl_HiltModules {
  private OfflineRegionPickerViewModelImpl_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(OfflineRegionPickerViewModelImpl.class)
    @HiltViewModelMap
    public abstract ViewModel binds(OfflineRegionPickerViewModelImpl vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(OfflineRegionPickerViewModelImpl.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only the key matters in the key set, and the value is always true.
      return true;
    }
  }
}
