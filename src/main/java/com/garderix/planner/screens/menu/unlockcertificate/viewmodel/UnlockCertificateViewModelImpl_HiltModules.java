package com.garderix.planner.screens.menu.unlockcertificate.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class UnlockCertificateViewModelImpl_HiltModules {
  private UnlockCertificateViewModelImpl_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Adds the view model to Hilt's ViewModel map, keyed by its class name.
     */
    @Binds
    @IntoMap
    @LazyClassKey(UnlockCertificateViewModelImpl.class)
    public abstract ViewModel binds(UnlockCertificateViewModelImpl vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Registers UnlockCertificateViewModelImpl as a Hilt view model key. Only the key matters; the
     * value is always true.
     */
    @Provides
    @IntoMap
    @LazyClassKey(UnlockCertificateViewModelImpl.class)
    public static boolean provide() {
      return true;
    }
  }
}
