/*
 * Registers OneTimeCodeEmailViewModelImpl with Hilt's view model lookup in two parts that must use
 * the same class key. BindsModule, installed in the view model component, maps that key to the
 * view model instance. KeyModule, installed in the activity-retained component, adds the key to
 * the set of known view model classes.
 */
package com.garderix.planner.screens.weblogin.onetimecodeemail.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class OneTimeCodeEmailViewModelImpl_HiltModules {
  private OneTimeCodeEmailViewModelImpl_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(OneTimeCodeEmailViewModelImpl.class)
    @HiltViewModelMap
    public abstract ViewModel binds(OneTimeCodeEmailViewModelImpl vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(OneTimeCodeEmailViewModelImpl.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The Boolean carries no information; only the map key it is stored under matters.
      return true;
    }
  }
}
