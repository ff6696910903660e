package com.garderix.planner.screens.missionsetup.preview.launchwarning.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class LaunchWarningViewModelImpl_HiltModules {
  private LaunchWarningViewModelImpl_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Adds the view model to the ViewModel map. The class key is kept as a name, so the class
     * loads only when looked up.
     */
    @Binds
    @IntoMap
    @LazyClassKey(LaunchWarningViewModelImpl.class)
    public abstract ViewModel binds(LaunchWarningViewModelImpl vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The value true only marks that this view model has a map entry. Nothing reads any other
     * meaning from it.
     */
    @Provides
    @IntoMap
    @LazyClassKey(LaunchWarningViewModelImpl.class)
    public static boolean provide() {
      return true;
    }
  }
}
