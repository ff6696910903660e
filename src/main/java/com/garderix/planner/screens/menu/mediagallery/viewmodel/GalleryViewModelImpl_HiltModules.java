/*
 * Registers GalleryViewModelImpl with Hilt's view model lookup in two parts. BindsModule adds the
 * instance binding to the ViewModel map in ViewModelComponent, and KeyModule adds the same class
 * key to the key set in ActivityRetainedComponent.
 */
package com.garderix.planner.screens.menu.mediagallery.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class GalleryViewModelImpl_HiltModules {
  private GalleryViewModelImpl_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * Maps the class-name key to this implementation as a ViewModel, so a lookup under that key
     * returns the instance built by the factory.
     */
    @Binds
    @IntoMap
    @LazyClassKey(GalleryViewModelImpl.class)
    @HiltViewModelMap
    public abstract ViewModel binds(GalleryViewModelImpl vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(GalleryViewModelImpl.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only the key's presence counts; the value is always true.
      return true;
    }
  }
}
