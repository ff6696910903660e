/*
 * Registers CreateNewPasswordViewModelImpl with Hilt's view model lookup through two Dagger
 * modules. BindsModule, installed in the ViewModelComponent, puts the instance into a map keyed by
 * its class. KeyModule, installed in the ActivityRetainedComponent, adds the same class key with
 * the value true to the key set, which marks the class as a known Hilt view model.
 */
package com.garderix.planner.screens.weblogin.createnewpassword.viewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CreateNewPasswordViewModelImpl_HiltModules {
  private CreateNewPasswordViewModelImpl_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CreateNewPasswordViewModelImpl.class)
    @HiltViewModelMap
    public abstract ViewModel binds(CreateNewPasswordViewModelImpl createNewPasswordViewModelImpl);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CreateNewPasswordViewModelImpl.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
