package com.garderix.planner.screens.teams.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Holder for the two modules that register TeamsViewModelImpl in the view-model maps; it cannot be
 * instantiated.
 */
public final class TeamsViewModelImpl_HiltModules {
  private TeamsViewModelImpl_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Puts TeamsViewModelImpl into the ViewModel map under its lazy class key.
     */
    @Binds
    @IntoMap
    @LazyClassKey(TeamsViewModelImpl.class)
    public abstract ViewModel binds(TeamsViewModelImpl viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The value true only marks that the key is present.
     */
    @Provides
    @IntoMap
    @LazyClassKey(TeamsViewModelImpl.class)
    public static boolean provide() {
      return true;
    }
  }
}
