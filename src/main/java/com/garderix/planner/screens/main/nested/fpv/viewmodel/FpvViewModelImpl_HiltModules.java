package com.garderix.planner.screens.main.nested.fpv.viewmodel;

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
public final class FpvViewModelImpl_HiltModules {
  private FpvViewModelImpl_HiltModules() {
  }

  @Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * This key must match the string KeyModule contributes. A class rename or move must update
     * both.
     */
    @Binds
    @IntoMap
    @StringKey("com.garderix.planner.screens.main.nested.fpv.viewmodel.FpvViewModelImpl")
    public abstract ViewModel binds(FpvViewModelImpl vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.garderix.planner.screens.main.nested.fpv.viewmodel.FpvViewModelImpl";
    }
  }
}
