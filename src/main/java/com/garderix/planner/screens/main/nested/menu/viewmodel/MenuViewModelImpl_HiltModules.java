package com.garderix.planner.screens.main.nested.menu.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MenuViewModelImpl_HiltModules {
  private MenuViewModelImpl_HiltModules() {}

  @Module
  public abstract static class BindsModule {
    private BindsModule() {}

    /**
     * This map key must equal both the string KeyModule returns and MenuViewModelImpl's full name.
     * Renaming or moving the class means updating both strings.
     */
    @Binds
    @IntoMap
    @StringKey("com.garderix.planner.screens.main.nested.menu.viewmodel.MenuViewModelImpl")
    public abstract ViewModel binds(MenuViewModelImpl vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoSet
    public static String provide() {
      return "com.garderix.planner.screens.main.nested.menu.viewmodel.MenuViewModelImpl";
    }
  }
}
