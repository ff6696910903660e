/*
 * Registers MissionPreviewViewModelImpl with Hilt's view model support through two Dagger modules,
 * each keying its map entry by this class. KeyModule, installed in the activity-retained
 * component, adds the class to the key set of Hilt-injected view models. BindsModule, installed in
 * the view model component, exposes the concrete class as a ViewModel in the map from which Hilt
 * creates instances.
 */
package com.garderix.planner.screens.missionsetup.preview.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MissionPreviewViewModelImpl_HiltModules {
  private MissionPreviewViewModelImpl_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MissionPreviewViewModelImpl.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value itself carries no meaning; only the presence of the key in the set matters.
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
    @LazyClassKey(MissionPreviewViewModelImpl.class)
    @HiltViewModelMap
    public abstract ViewModel binds(MissionPreviewViewModelImpl vm);
  }
}
