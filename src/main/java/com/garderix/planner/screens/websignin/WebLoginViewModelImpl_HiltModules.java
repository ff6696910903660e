/*
 * Registers WebLoginViewModelImpl with Hilt's view model lookup through two modules that use the
 * same class-name string. BindsModule, installed in the view model component, puts the instance
 * into a map under that key. KeyModule, installed in the activity-retained component, adds the key
 * to a set. The two strings must stay identical for the view model to be found.
 */
package com.garderix.planner.screens.websignin;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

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
    @StringKey("com.garderix.planner.screens.websignin.WebLoginViewModelImpl")
    @HiltViewModelMap
    public abstract ViewModel binds(WebLoginViewModelImpl vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.garderix.planner.screens.websignin.WebLoginViewModelImpl";
    }
  }
}
