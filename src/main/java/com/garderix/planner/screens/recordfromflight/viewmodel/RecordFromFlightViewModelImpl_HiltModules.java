/*
 * Registers RecordFromFlightViewModelImpl with Hilt's view model lookup through two modules keyed
 * by the same lazy class key.
 */
package com.garderix.planner.screens.recordfromflight.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class RecordFromFlightViewModelImpl_HiltModules {
  private RecordFromFlightViewModelImpl_HiltModules() {
  }

  /**
   * Installed in the activity-retained component, this module adds the class key to Hilt's key
   * set; the boolean true carries no data beyond the key's presence.
   */
  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(RecordFromFlightViewModelImpl.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }

  /**
   * Installed in the view model component, this module maps the same key to the view model
   * instance, exposed as ViewModel, so both annotations must name the same class.
   */
  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(RecordFromFlightViewModelImpl.class)
    @HiltViewModelMap
    public abstract ViewModel binds(RecordFromFlightViewModelImpl vm);
  }
}
