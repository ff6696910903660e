package com.garderix.planner.screens.missionsetup.launchparams.recordingType.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Only a holder for the two modules. The private constructor blocks instantiation.
 */
public final class LaunchRecordingTypeViewModelImpl_HiltModules {
  private LaunchRecordingTypeViewModelImpl_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * Puts the ViewModel into Hilt's ViewModel map, keyed lazily by its class.
     */
    @Binds
    @IntoMap
    @LazyClassKey(
        LaunchRecordingTypeViewModelImpl.class
    )
    public abstract ViewModel binds(LaunchRecordingTypeViewModelImpl vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The value true only flags this class as present in the key map.
     */
    @Provides
    @IntoMap
    @LazyClassKey(
        LaunchRecordingTypeViewModelImpl.class
    )
    public static boolean provide() {
      return true;
    }
  }
}
