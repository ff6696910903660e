/*
 * Registers PlanningViewModelImpl with Hilt's view model lookup through two nested modules that
 * use the same class key. One binds the instance; the other adds the class to the key set.
 */
package com.garderix.planner.screens.missioncreation.planning.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PlanningViewModelImpl_HiltModules {
  private PlanningViewModelImpl_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Puts the view model, typed as ViewModel, into a map keyed by its class name inside
     * ViewModelComponent. Binds adds no construction logic of its own.
     */
    @Binds
    @IntoMap
    @LazyClassKey(PlanningViewModelImpl.class)
    @HiltViewModelMap
    public abstract ViewModel binds(PlanningViewModelImpl vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Contributes a constant true under the same key in ActivityRetainedComponent. The value never
     * varies, so only the key's presence carries meaning.
     */
    @Provides
    @IntoMap
    @LazyClassKey(PlanningViewModelImpl.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
