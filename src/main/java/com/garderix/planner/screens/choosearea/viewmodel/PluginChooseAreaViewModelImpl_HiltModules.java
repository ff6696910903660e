/*
 * Registers PluginChooseAreaViewModelImpl with Hilt's view model lookup in two halves that share
 * one string key. KeyModule adds the class name to the key set in the activity-retained component.
 * BindsModule puts the view model into the view-model-scoped map under that same string, where
 * Hilt finds it when the view model is requested.
 */
package com.garderix.planner.screens.choosearea.viewmodel;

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

public final class PluginChooseAreaViewModelImpl_HiltModules {
  private PluginChooseAreaViewModelImpl_HiltModules() {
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
      // Must stay identical to the StringKey on binds, because the key set entry and the map entry
      // are matched by this string.
      return "com.garderix.planner.screens.choosearea.viewmodel.PluginChooseAreaViewModelImpl";
    }
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.garderix.planner.screens.choosearea.viewmodel.PluginChooseAreaViewModelImpl")
    @HiltViewModelMap
    public abstract ViewModel binds(PluginChooseAreaViewModelImpl vm);
  }
}
