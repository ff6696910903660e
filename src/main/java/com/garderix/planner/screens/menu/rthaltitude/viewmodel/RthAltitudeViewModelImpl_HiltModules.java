package com.garderix.planner.screens.menu.rthaltitude.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Holds the two Dagger modules that register RthAltitudeViewModelImpl with Hilt.
 */
public final class RthAltitudeViewModelImpl_HiltModules {
  private RthAltitudeViewModelImpl_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * Puts the instance into the ViewModel map under its class key.
     */
    @Binds
    @IntoMap
    @LazyClassKey(RthAltitudeViewModelImpl.class)
    public abstract ViewModel binds(RthAltitudeViewModelImpl vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * A true entry marks this class as having a Hilt view model binding.
     */
    @Provides
    @IntoMap
    @LazyClassKey(RthAltitudeViewModelImpl.class)
    public static boolean provide() {
      return true;
    }
  }
}
