package com.garderix.planner.screens.licence.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class LicenceViewModelImpl_HiltModules {
  private LicenceViewModelImpl_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * Puts the view model into the ViewModel map under its class key; KeyModule must use the same
     * key.
     */
    @Binds
    @IntoMap
    @LazyClassKey(LicenceViewModelImpl.class)
    public abstract ViewModel binds(LicenceViewModelImpl vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The value true only marks the class key as present.
     */
    @Provides
    @IntoMap
    @LazyClassKey(LicenceViewModelImpl.class)
    public static boolean provide() {
      return true;
    }
  }
}
