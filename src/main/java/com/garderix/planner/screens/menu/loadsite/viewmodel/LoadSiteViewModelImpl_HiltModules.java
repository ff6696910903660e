package com.garderix.planner.screens.menu.loadsite.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class LoadSiteViewModelImpl_HiltModules {
  private LoadSiteViewModelImpl_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Adds the view model to the ViewModel map under a class-name key, so the class need not be
     * loaded to build the map.
     */
    @Binds
    @IntoMap
    @LazyClassKey(LoadSiteViewModelImpl.class)
    public abstract ViewModel binds(LoadSiteViewModelImpl vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Marks the same key as present. The value is always true and carries nothing else.
     */
    @Provides
    @IntoMap
    @LazyClassKey(LoadSiteViewModelImpl.class)
    public static boolean provide() {
      return true;
    }
  }
}
