package com.garderix.planner.screens.main.nested.map.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MapViewModelImpl_HiltModules {
  private MapViewModelImpl_HiltModules() {}

  @Module
  public abstract static class BindsModule {
    private BindsModule() {}

    /**
     * This map key must equal both the string KeyModule returns and MapViewModelImpl's full name.
     * Renaming or moving the class means updating both strings.
     */
    @Binds
    @IntoMap
    @StringKey("com.garderix.planner.screens.main.nested.map.viewmodel.MapViewModelImpl")
    public abstract ViewModel binds(MapViewModelImpl vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoSet
    public static String provide() {
      return "com.garderix.planner.screens.main.nested.map.viewmodel.MapViewModelImpl";
    }
  }
}
