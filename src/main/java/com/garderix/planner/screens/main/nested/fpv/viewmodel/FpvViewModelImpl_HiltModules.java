/*
 * Registers FpvViewModelImpl with Hilt's view model lookup. BindsModule, installed in
 * ViewModelComponent, binds the view model into a map keyed by its fully qualified class name.
 * KeyModule, installed in ActivityRetainedComponent, adds that same name to a key set. Renaming or
 * moving the class means updating both string literals together so the key set and the map stay
 * matched.
 */
package com.garderix.planner.screens.main.nested.fpv.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class FpvViewModelImpl_HiltModules {
  /**
   * The private constructor keeps the class a pure container for its nested modules.
   */
  private FpvViewModelImpl_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.garderix.planner.screens.main.nested.fpv.viewmodel.FpvViewModelImpl")
    @HiltViewModelMap
    public abstract ViewModel binds(FpvViewModelImpl vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.garderix.planner.screens.main.nested.fpv.viewmodel.FpvViewModelImpl";
    }
  }
}
