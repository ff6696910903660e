/*
 * Registers TelemetryViewModelImpl with Hilt's ViewModel support in two halves that share one key
 * string. BindsModule puts the instance into the ViewModel map under that key, and KeyModule adds
 * the same string to the key set Hilt uses to recognise its ViewModels. The two strings must stay
 * identical or the entries no longer line up.
 */
package com.garderix.planner.screens.main.nested.telemetry.viewmodel;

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

public final class TelemetryViewModelImpl_HiltModules {
  /**
   * The private constructor blocks instances; only the nested modules are used.
   */
  private TelemetryViewModelImpl_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.garderix.planner.screens.main.nested.telemetry.viewmodel.TelemetryViewModelImpl")
    @HiltViewModelMap
    public abstract ViewModel binds(TelemetryViewModelImpl vm);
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
      return "com.garderix.planner.screens.main.nested.telemetry.viewmodel.TelemetryViewModelImpl";
    }
  }
}
