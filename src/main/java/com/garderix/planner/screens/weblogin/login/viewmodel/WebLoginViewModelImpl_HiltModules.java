/*
 * Registers WebLoginViewModelImpl with Hilt's view model lookup through two modules keyed by the
 * same lazy class key. BindsModule, installed in ViewModelComponent, binds the implementation into
 * the ViewModel map. KeyModule, installed in ActivityRetainedComponent, places the key into Hilt's
 * key set by providing true. The outer class only groups the two modules.
 */
package com.garderix.planner.screens.weblogin.login.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class WebLoginViewModelImpl_HiltModules {
  private WebLoginViewModelImpl_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(WebLoginViewModelImpl.class)
    @HiltViewModelMap
    public abstract ViewModel binds(WebLoginViewModelImpl vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(WebLoginViewModelImpl.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
