package com.garderix.planner.screens.menu.settings.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Holds the key module and binds module that put SettingsViewModelImpl into Hilt's ViewModel maps.
 */
public final class SettingsViewModelImpl_HiltModules {
  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SettingsViewModelImpl.class)
    public static boolean provide() {
      // Only the entry's presence under the class key matters; true carries no other meaning.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Exposes SettingsViewModelImpl as a ViewModel under its class key.
     */
    @Binds
    @IntoMap
    @LazyClassKey(SettingsViewModelImpl.class)
    public abstract ViewModel binds(SettingsViewModelImpl vm);
  }

  private SettingsViewModelImpl_HiltModules() {
  }
}
