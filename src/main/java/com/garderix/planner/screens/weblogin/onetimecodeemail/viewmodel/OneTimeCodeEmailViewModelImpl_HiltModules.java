package com.garderix.planner.screens.weblogin.onetimecodeemail.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class OneTimeCodeEmailViewModelImpl_HiltModules {
  private OneTimeCodeEmailViewModelImpl_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * Puts the view model into the ViewModel map under its class key, so it can be created by
     * class lookup.
     */
    @Binds
    @IntoMap
    @LazyClassKey(OneTimeCodeEmailViewModelImpl.class)
    public abstract ViewModel binds(OneTimeCodeEmailViewModelImpl vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds the same class key to a key set. The value is always true; only the key's presence
     * matters.
     */
    @Provides
    @IntoMap
    @LazyClassKey(OneTimeCodeEmailViewModelImpl.class)
    public static boolean provide() {
      return true;
    }
  }
}
