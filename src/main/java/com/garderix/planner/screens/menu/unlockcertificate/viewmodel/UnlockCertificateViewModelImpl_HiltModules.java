/*
 * Registers UnlockCertificateViewModelImpl with Hilt's view model map in two parts. BindsModule,
 * installed in the ViewModelComponent, maps the class key to the instance, typed as ViewModel.
 * KeyModule, installed in the ActivityRetainedComponent, adds the same class key with the value
 * true to a key set.
 */
package com.garderix.planner.screens.menu.unlockcertificate.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class UnlockCertificateViewModelImpl_HiltModules {
  /**
   * Private constructor keeps the outer holder class from being instantiated.
   */
  private UnlockCertificateViewModelImpl_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(UnlockCertificateViewModelImpl.class)
    @HiltViewModelMap
    public abstract ViewModel binds(UnlockCertificateViewModelImpl vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(UnlockCertificateViewModelImpl.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
