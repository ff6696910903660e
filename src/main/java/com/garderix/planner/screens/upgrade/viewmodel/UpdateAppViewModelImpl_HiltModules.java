package com.garderix.planner.screens.upgrade.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class UpdateAppViewModelImpl_HiltModules {
  private UpdateAppViewModelImpl_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Adds the view model to the ViewModel map under its class key, which is resolved lazily by
     * name.
     */
    @Binds
    @IntoMap
    @LazyClassKey(UpdateAppViewModelImpl.class)
    public abstract ViewModel binds(UpdateAppViewModelImpl vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds the class to the key set. The value true carries no data.
     */
    @Provides
    @IntoMap
    @LazyClassKey(UpdateAppViewModelImpl.class)
    public static boolean provide() {
      return true;
    }
  }
}
