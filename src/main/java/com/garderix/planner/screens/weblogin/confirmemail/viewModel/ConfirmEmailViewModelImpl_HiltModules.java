/*
 * Registers ConfirmEmailViewModelImpl with Hilt under its class key in two maps. BindsModule, in
 * the view-model component, maps the key to the instance. KeyModule, in the activity-retained
 * component, adds the key to the set of known view-model classes.
 */
package com.garderix.planner.screens.weblogin.confirmemail.viewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ConfirmEmailViewModelImpl_HiltModules {
  private ConfirmEmailViewModelImpl_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Abstract Binds method with no body; it exposes the implementation as a ViewModel entry keyed
     * by its class.
     */
    @Binds
    @IntoMap
    @LazyClassKey(ConfirmEmailViewModelImpl.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ConfirmEmailViewModelImpl vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The returned true holds no information; the entry only places the class key in the key set.
     */
    @Provides
    @IntoMap
    @LazyClassKey(ConfirmEmailViewModelImpl.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
