package com.garderix.planner.screens.apptype.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AppTypeViewModelImpl_HiltModules {
  private AppTypeViewModelImpl_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Adds AppTypeViewModelImpl to the ViewModel map under its class key.
     */
    @Binds
    @IntoMap
    @LazyClassKey(AppTypeViewModelImpl.class)
    public abstract ViewModel binds(AppTypeViewModelImpl vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Only the key's presence matters here; the value is always true.
     */
    @Provides
    @IntoMap
    @LazyClassKey(AppTypeViewModelImpl.class)
    public static boolean provide() {
      return true;
    }
  }
}
