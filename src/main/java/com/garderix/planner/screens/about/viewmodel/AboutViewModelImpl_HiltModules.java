/*
 * Two modules register AboutViewModelImpl with Hilt under the same lazy class key: one binds the
 * instance into the view model map, the other marks that key in the key set.
 */
package com.garderix.planner.screens.about.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AboutViewModelImpl_HiltModules {
  private AboutViewModelImpl_HiltModules() {
  }

  /**
   * Installed in ViewModelComponent, exposing the injected AboutViewModelImpl as a ViewModel map
   * entry.
   */
  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AboutViewModelImpl.class)
    @HiltViewModelMap
    public abstract ViewModel binds(AboutViewModelImpl vm);
  }

  /**
   * Installed in ActivityRetainedComponent; provide contributes true under the class key to the
   * HiltViewModelMap.KeySet map.
   */
  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AboutViewModelImpl.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
