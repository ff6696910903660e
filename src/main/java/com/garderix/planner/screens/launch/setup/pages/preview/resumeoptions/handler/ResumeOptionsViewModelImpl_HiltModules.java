/*
 * Registers ResumeOptionsViewModelImpl with Hilt's view-model lookup in two halves. BindsModule,
 * installed in ViewModelComponent, adds the instance to a ViewModel map under a string key.
 * KeyModule, installed in ActivityRetainedComponent, adds the same string to a key set.
 */
package com.garderix.planner.screens.launch.setup.pages.preview.resumeoptions.handler;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ResumeOptionsViewModelImpl_HiltModules {
  private ResumeOptionsViewModelImpl_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.garderix.planner.screens.launch.setup.pages.preview.resumeoptions.handler.ResumeOptionsViewModelImpl")
    @HiltViewModelMap
    public abstract ViewModel binds(ResumeOptionsViewModelImpl vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.garderix.planner.screens.launch.setup.pages.preview.resumeoptions.handler.ResumeOptionsViewModelImpl";
    }
  }
}
