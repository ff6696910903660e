package com.garderix.planner.screens.payloadconnection.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Holds the two modules that register PayloadConnectionViewModelImpl; the private constructor
 * prevents instances.
 */
public final class PayloadConnectionViewModelImpl_HiltModules {
  private PayloadConnectionViewModelImpl_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Adds the view model to the ViewModel map under its class key.
     */
    @Binds
    @IntoMap
    @LazyClassKey(PayloadConnectionViewModelImpl.class)
    public abstract ViewModel binds(PayloadConnectionViewModelImpl vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Marks the class as present in the key map.
     */
    @Provides
    @IntoMap
    @LazyClassKey(PayloadConnectionViewModelImpl.class)
    public static boolean provide() {
      return true;
    }
  }
}
