package com.garderix.planner.screens.weblogin.onetimecodeinput.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class OneTimeCodeConfirmationViewModelImpl_HiltModules {
  private OneTimeCodeConfirmationViewModelImpl_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * Puts the confirmation view model into the ViewModel map under its class key, so it can be
     * created by class lookup.
     */
    @Binds
    @IntoMap
    @LazyClassKey(OneTimeCodeConfirmationViewModelImpl.class)
    public abstract ViewModel binds(OneTimeCodeConfirmationViewModelImpl vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Key-set entry for the same class. The value is always true and only presence counts.
     */
    @Provides
    @IntoMap
    @LazyClassKey(OneTimeCodeConfirmationViewModelImpl.class)
    public static boolean provide() {
      return true;
    }
  }
}
