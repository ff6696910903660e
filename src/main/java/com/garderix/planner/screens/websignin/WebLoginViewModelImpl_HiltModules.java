package com.garderix.planner.screens.websignin;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class WebLoginViewModelImpl_HiltModules {
  private WebLoginViewModelImpl_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Maps the view model's class name to the instance so Hilt's view model factory can find it.
     * The key must match the string in KeyModule exactly.
     */
    @Binds
    @IntoMap
    @StringKey("com.garderix.planner.screens.websignin.WebLoginViewModelImpl")
    public abstract ViewModel binds(WebLoginViewModelImpl vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds the same class-name key to the set of view model keys Hilt knows about.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "com.garderix.planner.screens.websignin.WebLoginViewModelImpl";
    }
  }
}
