package com.garderix.planner.screens.inspectionstatistics.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class InspectionStatisticsViewModelImpl_HiltModules {
  private InspectionStatisticsViewModelImpl_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Puts InspectionStatisticsViewModelImpl in Hilt's view model key set. Only the key's presence
     * matters; the value is always true.
     */
    @Provides
    @IntoMap
    @LazyClassKey(InspectionStatisticsViewModelImpl.class)
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * Adds InspectionStatisticsViewModelImpl to the ViewModel map under its class key.
     */
    @Binds
    @IntoMap
    @LazyClassKey(InspectionStatisticsViewModelImpl.class)
    public abstract ViewModel binds(InspectionStatisticsViewModelImpl vm);
  }
}
