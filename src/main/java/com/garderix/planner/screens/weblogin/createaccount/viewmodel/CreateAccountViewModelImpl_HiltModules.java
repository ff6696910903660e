package com.garderix.planner.screens.weblogin.createaccount.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Holds the two Hilt modules for this view model. The private constructor prevents instantiation.
 */
public final class CreateAccountViewModelImpl_HiltModules {
  private CreateAccountViewModelImpl_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Puts the view model into the ViewModel map under its class key, so Hilt can build it on
     * request.
     */
    @Binds
    @IntoMap
    @LazyClassKey(CreateAccountViewModelImpl.class)
    public abstract ViewModel binds(CreateAccountViewModelImpl createAccountViewModelImpl);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Only the key matters here. The value is always true.
     */
    @Provides
    @IntoMap
    @LazyClassKey(CreateAccountViewModelImpl.class)
    public static boolean provide() {
      return true;
    }
  }
}
