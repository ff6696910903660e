/*
 * Registers RtkViewModelImpl with Hilt's view-model lookup through two Dagger modules. One binds
 * the instance into a class-keyed view-model map. The other places the same class key into the key
 * set that marks Hilt view models.
 */
package com.garderix.planner.screens.menu.rtk.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class RtkViewModelImpl_HiltModules {
  private RtkViewModelImpl_HiltModules() {
  }

  /**
   * Installed in ViewModelComponent, so this binding resolves only inside that component.
   */
  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(RtkViewModelImpl.class)
    @HiltViewModelMap
    public abstract ViewModel binds(RtkViewModelImpl vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(RtkViewModelImpl.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value is only a marker; only the presence of the class key matters.
      return true;
    }
  }
}
