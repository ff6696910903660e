package com.garderix.planner.screens.menu.mediagallery.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class GalleryViewModelImpl_HiltModules {
  private GalleryViewModelImpl_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * Puts the view model into a map keyed by class name, resolved only on lookup.
     */
    @Binds
    @IntoMap
    @LazyClassKey(GalleryViewModelImpl.class)
    public abstract ViewModel binds(GalleryViewModelImpl vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Marks the same key as present; the value is always true.
     */
    @Provides
    @IntoMap
    @LazyClassKey(GalleryViewModelImpl.class)
    public static boolean provide() {
      return true;
    }
  }
}
