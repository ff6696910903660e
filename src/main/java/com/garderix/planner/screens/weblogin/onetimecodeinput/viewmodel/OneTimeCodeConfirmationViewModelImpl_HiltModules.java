/*
 * Registers OneTimeCodeConfirmationViewModelImpl with Hilt's view model lookup in two parts that
 * must share one class key. BindsModule, in the view model component, maps the key to the
 * instance. KeyModule, in the activity-retained component, adds the key to the set of known view
 * model classes.
 */
package com.garderix.planner.screens.weblogin.onetimecodeinput.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class OneTimeCodeConfirmationViewModelImpl_HiltModules {
  private OneTimeCodeConfirmationViewModelImpl_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(OneTimeCodeConfirmationViewModelImpl.class)
    @HiltViewModelMap
    public abstract ViewModel binds(OneTimeCodeConfirmationViewModelImpl vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(OneTimeCodeConfirmationViewModelImpl.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value is never meaningful; only the presence of the key in the map counts.
      return true;
    }
  }
}
