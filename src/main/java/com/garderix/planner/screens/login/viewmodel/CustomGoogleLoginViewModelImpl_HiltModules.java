package com.garderix.planner.screens.login.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CustomGoogleLoginViewModelImpl_HiltModules {
  private CustomGoogleLoginViewModelImpl_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CustomGoogleLoginViewModelImpl.class)
    public abstract ViewModel binds(CustomGoogleLoginViewModelImpl viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CustomGoogleLoginViewModelImpl.class)
    public static boolean provide() {
      return true;
    }
  }
}
