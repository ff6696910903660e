/*
 * Hooks SettingsViewModelImpl into Hilt's view model lookup under one class key used twice.
 * KeyModule, installed in the activity-retained component, puts the class in the key set of
 * injectable view models. BindsModule, installed in the view model component, binds the
 * implementation as a ViewModel under the same key, so the two annotations must name the same
 * class.
 */
package com.garderix.planner.screens.menu.settings.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SettingsViewModelImpl_HiltModules {
  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SettingsViewModelImpl.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only the entry's presence in the key set counts; the value true itself is never inspected.
      return true;
    }
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SettingsViewModelImpl.class)
    @HiltViewModelMap
    public abstract ViewModel binds(SettingsViewModelImpl vm);
  }

  private SettingsViewModelImpl_HiltModules() {
  }
}
