/*
 * Registers FullscreenMediaFileViewModelImpl with Hilt's view model lookup in two parts.
 * KeyModule, installed in the activity-retained component, adds the class key to the set of known
 * view model keys. BindsModule, installed in the view model component, maps that same key to the
 * implementation, exposed as a ViewModel. Both parts use the same lazy class key.
 */
package com.garderix.planner.screens.menu.fullscreenmediafile.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class FullscreenMediaFileViewModelImpl_HiltModules {
  private FullscreenMediaFileViewModelImpl_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(FullscreenMediaFileViewModelImpl.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The boolean is only a placeholder; what matters is that the key is present in the set.
      return true;
    }
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(FullscreenMediaFileViewModelImpl.class)
    @HiltViewModelMap
    public abstract ViewModel binds(FullscreenMediaFileViewModelImpl vm);
  }
}
