package com.garderix.planner.screens.menu.rtkmenu.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class RtkMenuViewModelImpl_HiltModules {
  private RtkMenuViewModelImpl_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Adds the view model to the ViewModel map keyed by its class, so the view model factory can
     * create it by class.
     */
    @Binds
    @IntoMap
    @LazyClassKey(RtkMenuViewModelImpl.class)
    public abstract ViewModel binds(RtkMenuViewModelImpl vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * This entry marks the class as an injectable view model key; the true value carries no other
     * meaning.
     */
    @Provides
    @IntoMap
    @LazyClassKey(RtkMenuViewModelImpl.class)
    public static boolean provide() {
      return true;
    }
  }
}
