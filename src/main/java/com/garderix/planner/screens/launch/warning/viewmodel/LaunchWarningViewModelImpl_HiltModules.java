package com.garderix.planner.screens.launch.warning.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

/**
 * Holds the two modules only. The private constructor prevents instances.
 */
public final class LaunchWarningViewModelImpl_HiltModules {
  private LaunchWarningViewModelImpl_HiltModules() {
  }

  @Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * The map key must equal the string KeyModule adds to the set. Renaming or moving the class
     * means changing both strings together.
     */
    @Binds
    @IntoMap
    @StringKey("com.garderix.planner.screens.launch.warning.viewmodel.LaunchWarningViewModelImpl")
    public abstract ViewModel binds(LaunchWarningViewModelImpl vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.garderix.planner.screens.launch.warning.viewmodel.LaunchWarningViewModelImpl";
    }
  }
}
